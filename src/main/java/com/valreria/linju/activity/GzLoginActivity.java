/*
 * Collects an account and password, and when both are non-blank it shows a loading dialog and runs
 * LoginTask with this activity. When the request ends, checkLoginState reads the stored users. No
 * user means failure, which also clears the stored users. A user with both a community code and a
 * community entity goes on to load community data through AppManager with a LoginCallback. Any
 * other user is sent to GzChooseActivity. Registration is started for a result so that the new
 * account can be filled in on return.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.main.AppManager;
import com.valreria.linju.dialog.LoadingDialog;

import java.util.List;

public class GzLoginActivity extends GzBaseActivity implements View.OnClickListener {
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView forgetPasswordView;
	private TextView quickRegisterView;
	LoadingDialog loadingDialog;
	
	private void initViews() {
		accountEdit = (EditText)findViewById(R.id.login_et_account);
		passwordEdit = (EditText)findViewById(R.id.login_et_password);
		loginButton = (Button)findViewById(R.id.login_btn_login);
		loginButton.setOnClickListener(this);
		
		forgetPasswordView = (TextView)findViewById(R.id.login_tv_forget_password);
		forgetPasswordView.setOnClickListener(this);
		
		quickRegisterView = (TextView)findViewById(R.id.login_tv_quick_register);
		quickRegisterView.setOnClickListener(this);
		
		loadingDialog = new LoadingDialog(this); 
		loadingDialog.setMessage(getString(R.string.login_ing));
	}
	
	/*
	 *尝试登录 
	 */
	private void attemptLogin() {
		// Both fields are trimmed, so input of only spaces counts as empty. If either field is
		// empty, the method does nothing: no message is shown and no task is started.
		String accountStr = accountEdit.getText().toString().trim();
		String passwordStr = passwordEdit.getText().toString().trim();
		
		if (accountStr != null && accountStr.length() !=0) {
			if (passwordStr != null && passwordStr.length() !=0) {
				loadingDialog.show();
				new LoginTask(this, accountStr, passwordStr).execute();
			}
		}
	}
	
	/*
	 *用户登录请求结束，检查用户状态 
	 */
	final void checkLoginState() {
		List<UserEntity> mUserList = UserInfoDb.getInstance().getUsers();
		if (mUserList.size() == 0) {
			onLoginFailed();
		}else {
			// Only the first stored user is checked. On the community branch the loading dialog
			// stays up because loading is still running. GzChooseActivity is opened only when the
			// community data is missing.
			if (mUserList.get(0).getCommunityCode() != null && mUserList.get(0).getCommunityEntity() != null) {
				loadCommunityInfo();
			}else {
				loadingDialog.dismiss();
				showToast(getString(R.string.login_succeed));
				GzLoginActivity.this.startActivity(new Intent(this,GzChooseActivity.class));
				GzLoginActivity.this.finish();
			}
		}
	}
	/*
	 *登陆失败 
	 */
	final void onLoginFailed() {
		loadingDialog.dismiss();
		showToast(getString(R.string.login_failed_error));
		UserInfoDb.getInstance().clearUsers();
	}
	/*
	 *登陆成功 
	 */
	final void onLoginSucceeded() {
		loadingDialog.dismiss();
		showToast(getString(R.string.login_succeed));
		GzLoginActivity.this.startActivity(new Intent(this,GzMainActivity.class));
		GzLoginActivity.this.finish();
	}
	
	private void loadCommunityInfo() {
		AppManager.getInstance().loadData(new LoginCallback(this));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: //从注册界面返回，用注册的账号自动填充登录界面
				String usercode = data.getStringExtra("usercode");
				// Request code 0 is the one the quick-register click passes. The returned usercode
				// is filled in only when it is exactly 11 characters long; otherwise the field
				// keeps what was typed.
				if (usercode != null && usercode.length() == 11) {
					accountEdit.setText(usercode);
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored while the loading dialog is showing, so the activity cannot close in the
		// middle of a login or a community load.
		if(!loadingDialog.isShowing()){
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn_login:
			attemptLogin();
			break;
		case R.id.login_tv_forget_password:
			startActivity(new Intent(this,GzForgetPasswordActivity.class));
			break;
		case R.id.login_tv_quick_register:
			startActivityForResult(new Intent(this, GzRegisterActivity.class), 0);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		initViews();
	}
}
