/*
 * Screen for changing the account alias. Submitting checks that the input is non-empty, shows the
 * loading overlay and runs UpdateAliasTask with the first stored user and the new text, while the
 * back bar just closes the screen. hideLoading is package-visible so the task can remove the
 * overlay when it finishes.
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

public class GzUpdateAliasActivity extends GzBaseActivity implements View.OnClickListener {
	
	private LinearLayout backLayout;
	private LinearLayout loadingLayout;
	
	private EditText aliasInput;
	private Button submitButton;
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		case R.id.ll_top_back:
			finish();
			break;
		case R.id.btn_qr:
			submitAlias();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_alias);
		
		initViews();
	}
	
	private void initViews(){
		
		backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		
		loadingLayout = (LinearLayout) findViewById(R.id.add_state_loading);
		
		aliasInput = (EditText) findViewById(R.id.et_new_alias);
		submitButton = (Button) findViewById(R.id.btn_qr);
		submitButton.setOnClickListener(this);
	}
	
	private void submitAlias(){
		
		String newAlias = aliasInput.getText().toString();
		
		// An empty alias is rejected with a toast; text made only of spaces still passes this
		// check.
		if(newAlias.length() == 0){
			showToast(getString(R.string.zhgl_notnull));
		} 
		else {
			List<UserEntity> userEntities = UserInfoDb.getInstance().getUsers();
			
			// With no stored user nothing happens here: no overlay, no request and no message.
			if(userEntities != null && userEntities.size()>0){
				showLoading();
				// Only the first stored user is sent, as GzUpdatePasswordActivity also does.
				new UpdateAliasTask(this).execute(userEntities.get(0), newAlias);
			}
		}
	}
	
	private void showLoading(){
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
	}
}
