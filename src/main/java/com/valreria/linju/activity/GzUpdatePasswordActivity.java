/*
 * Screen for changing the account password. Submitting first runs validateInput, which checks the
 * fields in a fixed order and toasts the first problem found; only when every check passes does it
 * show the loading overlay and let submitPassword start UpdatePasswordTask with the first stored
 * user, the old password and the new one. The confirmation field is compared but never sent.
 * hideLoading is package-visible so the task can clear the overlay.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

import java.util.List;

public class GzUpdatePasswordActivity extends GzBaseActivity implements View.OnClickListener {
	
	private LinearLayout backLayout;
	private LinearLayout loadingLayout;
	
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText secPasswordInput;
	
	private Button submitButton;
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.btn_qr:
			// Validation must succeed before submitting, and validateInput is also what shows the
			// overlay.
			if(validateInput()){
				submitPassword();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		
		initViews();
	}
	
	private void initViews(){
		
		backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		
		loadingLayout = (LinearLayout) findViewById(R.id.add_state_loading);
		
		oldPasswordInput = (EditText) findViewById(R.id.et_old_passwork);
		newPasswordInput = (EditText) findViewById(R.id.et_passwork1);
		secPasswordInput = (EditText) findViewById(R.id.et_passwork2);
		
		submitButton = (Button) findViewById(R.id.btn_qr);
		submitButton.setOnClickListener(this);
	}
	
	private void submitPassword(){
		
		List<UserEntity> userEntities = UserInfoDb.getInstance().getUsers();
		
		// Without a stored user no request is made.
		if(userEntities != null && userEntities.size()>0){
			String oldPassword = oldPasswordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			new UpdatePasswordTask(this).execute(userEntities.get(0), oldPassword, newPassword);
		}
	}
	
	private boolean validateInput(){
		
		// Checks run in order: old password present, new password present, new length from 6 to 30
		// inclusive, confirmation present, confirmation equal. A 5-character new password fails at
		// the length check even when the confirmation matches.
		boolean valid = false;
		String oldPassword = oldPasswordInput.getText().toString();
		String newPassword = newPasswordInput.getText().toString();
		String secPassword = secPasswordInput.getText().toString();
		
		if(oldPassword.length() == 0){
			showToast(getString(R.string.zhgl_oldpassword_msg));
		} 
		else if(newPassword.length() == 0) {
			showToast(getString(R.string.xgmm_mgs_password1));
		} 
		else if(newPassword.length() < 6 || newPassword.length() > 30) {
			showToast(getString(R.string.register_check_password));
		} 
		else if(secPassword.length() == 0) {
			showToast(getString(R.string.xgmm_mgs_password2));
		} 
		else if(!newPassword.equals(secPassword)) {
			showToast(getString(R.string.xgmm_mgs_password3));
		} 
		else {
			// The overlay is shown here, so a passing validation leaves it visible until the task
			// hides it.
			showLoading();
			valid = true;
		}
		
		return valid;
	}
	
	private void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
	}
}
