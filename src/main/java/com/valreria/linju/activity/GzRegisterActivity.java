/*
 * Phone-number registration screen that uses an SMS verification code. requestVerifyCode checks
 * the number format and starts RegisterVerifyCodeTask. register requires all three fields, a
 * password of 6 to 30 characters and a code equal to the one stored in UserPrefs, then starts
 * RegisterSubmitTask. The "get code" button is locked while a one-second Timer runs
 * RegisterCountdownTask. The lock resumes on opening if the last request recorded in UserPrefs is
 * under a minute old, and onDestroy always stops it.
 */
package com.valreria.linju.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.valreria.linju.R;
import com.valreria.linju.data.UserPrefs;
import com.valreria.linju.util.StringUtil;
import com.valreria.linju.dialog.LoadingDialog;

import java.util.Timer;

public class GzRegisterActivity extends GzBaseActivity implements
		OnClickListener {

	Button verifyCodeButton;
	EditText accountEdit;
	EditText passwordEdit;
	EditText verifyCodeEdit;
	/**
	 * Replaced by a new Timer on each startCountdown; stopCountdown cancels whichever one it
	 * currently holds.
	 */
	private Timer countdownTimer;
	LoadingDialog loadingDialog;

	/**
	 * The lint warning is suppressed for a Handler subclass that is given this activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new RegisterCountdownHandler(this);

	private void initViews() {
		verifyCodeButton = (Button) findViewById(R.id.register_btn_get_verifycode);
		verifyCodeButton.setOnClickListener(this);
		findViewById(R.id.register_btn_register).setOnClickListener(this);
		findViewById(R.id.register_tv_login).setOnClickListener(this);
		accountEdit = (EditText) findViewById(R.id.register_et_account);
		passwordEdit = (EditText) findViewById(R.id.register_et_password);
		verifyCodeEdit = (EditText) findViewById(R.id.register_et_verifycode);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.register_verifycode_get));

		long lastVerify = UserPrefs.getInstance().getLastVerify();
		// Example: a code requested 20 s ago gives 60000 - 20000 = 40000 > 0, so the button stays
		// locked after the screen is reopened.
		if (lastVerify + 60000 - System.currentTimeMillis() > 0) {
			startCountdown();
		}
	}

	private void requestVerifyCode() {
		String phoneNum = accountEdit.getText().toString();
		if (!StringUtil.isPhoneNumber(phoneNum)) {
			showToastRes(R.string.register_check_phone_no);
		} else {
			new RegisterVerifyCodeTask(this).execute();
		}
	}

	private void register() {
		String phoneNumber = accountEdit.getText().toString();
		String phoneNumberPwd = passwordEdit.getText().toString();
		String verifyCodeStr = verifyCodeEdit.getText().toString();
		if (phoneNumber == null || phoneNumber.length() == 0
				|| phoneNumberPwd == null || phoneNumberPwd.length() == 0
				|| verifyCodeStr == null || verifyCodeStr.length() == 0) {
		} else if (phoneNumberPwd.length() < 6 || phoneNumberPwd.length() > 30) {
			// Reached for passwords shorter than 6 or longer than 30 characters, for example 5 or
			// 31; lengths 6 through 30 pass.
			showToastRes(R.string.register_check_password);
		} else if (!UserPrefs.getInstance().getVerifyCode()
				.equals(verifyCodeStr)) {
			// The entered code is compared with the one saved in UserPrefs, so checking it needs
			// no network call; the match must be exact.
			showToastRes(R.string.register_verifycode_error);
		} else {
			new RegisterSubmitTask(this).execute();
		}
	}

	final void startCountdown() {
		// The button is locked first, so no second code request can start while the timer runs.
		verifyCodeButton.setClickable(false);
		verifyCodeButton
				.setBackgroundResource(R.drawable.diaochawenjuanxiangqing_anniu02);
		countdownTimer = new Timer();
		// The first tick runs immediately (delay 0), then every 1000 ms on the Timer's own thread.
		countdownTimer.schedule(new RegisterCountdownTask(this), 0, 1000);
	}

	final void stopCountdown() {
		// countdownTimer is null if no countdown ever started, and the catch absorbs the exception
		// cancel() would then throw.
		try {
			verifyCodeButton.setClickable(true);
			verifyCodeButton
					.setBackgroundResource(R.drawable.selector_btn_def_small);
			verifyCodeButton.setText(R.string.register_verifycode_get);
			countdownTimer.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn_register:
			register();
			break;
		case R.id.register_btn_get_verifycode:
			requestVerifyCode();
			break;
		case R.id.register_tv_login:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so its thread stops ticking once the screen is gone.
		stopCountdown();
		super.onDestroy();
	}
}
