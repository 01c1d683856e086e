/*
 * Resets a password in three steps: request a code for a phone number, check the entered code,
 * then submit a new password. Checking the code compares it with verifyCode, which nothing in this
 * class assigns. Passing the check reveals nextLayout. countdownTask and handler are both built
 * with this activity and are kept for the code button's countdown. The tasks receive only this
 * activity and take no arguments.
 */
package com.valreria.linju.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valreria.linju.R;
import com.valreria.linju.util.StringUtil;

public class GzForgetPasswordActivity extends GzBaseActivity implements View.OnClickListener {
	private LinearLayout backLayout, nextLayout;
	private Button nextButton, confirmButton;
	EditText phoneEdit, passwordEdit, passwordConfirmEdit;
	EditText codeEdit;
	Button codeButton;

	Runnable countdownTask = new CountdownRunnable(this);
	@SuppressLint("HandlerLeak")
	Handler handler = new CountdownHandler(this);

	/**
	 * verifyCode is null until assigned. String.equals returns false for null, so until then every
	 * code check reports a mismatch.
	 */
	String phone, verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initViews();
	}

	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		nextLayout = (LinearLayout) this.findViewById(R.id.ll_next);
		nextButton = (Button) this.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		codeButton = (Button) this.findViewById(R.id.btn_yzm);
		codeButton.setOnClickListener(this);
		confirmButton = (Button) this.findViewById(R.id.btn_qr);
		confirmButton.setOnClickListener(this);
		phoneEdit = (EditText) this.findViewById(R.id.et_tel);
		codeEdit = (EditText) this.findViewById(R.id.et_yzm);
		passwordEdit = (EditText) this.findViewById(R.id.et_passwork1);
		passwordConfirmEdit = (EditText) this.findViewById(R.id.et_passwork2);
	}

	private void submitPassword() {
		String password = passwordEdit.getText().toString();
		String confirm = passwordConfirmEdit.getText().toString();
		// Checks run in order and only the first failure is shown. For example, "" gets the empty
		// message, "abc12" (5 characters) gets the length message, 6 to 30 characters pass, and 31
		// are rejected.
		if(password.length() == 0) {
			showToast(this.getString(R.string.xgmm_mgs_password1));
		} else if(password.length() < 6 || password.length() > 30) {
			showToast(this.getString(R.string.register_check_password));
		} else if(confirm.length() == 0) {
			showToast(this.getString(R.string.xgmm_mgs_password2));
		} else if(!password.equals(confirm)) {
			showToast(this.getString(R.string.xgmm_mgs_password3));
		} else {
			(new VerifyCodeTask(this)).execute();
		}
	}

	private void sendCode() {
		String phone = phoneEdit.getText().toString();
		// The empty check comes before the format check, so each case gets its own message.
		if(phone.length() == 0) {
			showToast(getString(R.string.xgmm_phone));
		} else if(!StringUtil.isPhoneNumber(phone)) {
			this.showToastRes(R.string.register_check_phone_no);
		} else {
			(new RequestVerifyCodeTask(this)).execute();
		}
	}

	private void checkCode() {
		// This step only requires the phone field to be non-empty; its format is checked in
		// sendCode.
		if(phoneEdit.getText().toString().length() == 0) {
			showToast(this.getString(R.string.xgmm_phone));
		} else {
			String code = codeEdit.getText().toString();
			if(code.length() == 0) {
				showToast(this.getString(R.string.xgmm_yzm));
			} else if(code.length() != 4) {
				showToast(getString(R.string.xgmm_mgs_yzm));
			} else if(!code.equals(verifyCode)) {
				showToast(getString(R.string.xgmm_mgs_yzm2));
			} else {
				nextLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_top_back:
			this.finish();
			break;
		case R.id.btn_yzm:
			this.sendCode();
			break;
		case R.id.btn_next:
			this.checkCode();
			break;
		case R.id.btn_qr:
			this.submitPassword();
			break;
		}
	}

}
