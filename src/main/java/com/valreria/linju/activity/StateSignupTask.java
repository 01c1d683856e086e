/*
 * Signs the first locally stored user up for the current state entity. It shows loading first,
 * then in the background sends the name, phone and show flag together with the user code, head URL
 * and current time. Finally it hides loading and reports the result.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

class StateSignupTask extends AsyncTask<String, Void, String>
{
	final GzStateDetailActivity activity;
	
	StateSignupTask(GzStateDetailActivity activity)
	{
		this.activity = activity;
	}
	
	protected String signUpInBackground(String ... params){
		// Reads index 0 of the stored users, so a user has to be stored before a signup starts.
		UserEntity entity = UserInfoDb.getInstance().getUsers().get(0);
		String activityId = activity.stateEntity.getId();
		String userCode = entity.getUserCode();
		// A missing head URL is sent as empty text.
		String headUrl = entity.getUrl() == null ? "" : entity.getUrl();
		String name = params[0];
		String phone = params[1];
		String ifShow = params[2];
		String time = String.valueOf(System.currentTimeMillis());
		return ServerApi.signUp(activityId, userCode, headUrl, name, phone, ifShow, time);
	}
	
	protected void showSignUpResult(String result){
		activity.hideLoading();
		
		if (result == null)
		{
			GzStateDetailActivity.showToastRes(R.string.signup_failed);
		}
		else if (result.equals("-1"))
		{
			GzStateDetailActivity.showToastRes(R.string.signup_have);
			activity.signupButton.setText(R.string.signup_succeed);
		}
		else
		{
			GzStateDetailActivity.showToastRes(R.string.signup_succeed);
			activity.signupButton.setText(R.string.signup_succeed);
			// After a new signup the signup list is loaded again through SignupListTask.
			new SignupListTask(activity).execute(new Void[0]);
		}
		
		super.onPostExecute(result);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return signUpInBackground(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showSignUpResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}
