/*
 * Background login task. It sends the username, the password, an empty string and the push
 * registration id to the server. The integer result is then mapped to a screen action on the UI
 * thread.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import cn.jpush.android.api.JPushInterface;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

class LoginTask extends AsyncTask<Void, Void, Integer>
{

	final GzLoginActivity activity;
	String username;
	String password;

	public LoginTask(GzLoginActivity activity, String username, String password)
	{
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	protected Integer login(Void... params)
	{
		// The push registration id is read on each attempt, on the background thread.
		return Integer.valueOf(ServerApi.login(username, password, "", JPushInterface.getRegistrationID(activity)));
		
	}

	protected void handleLoginResult(Integer result)
	{
		int code = result.intValue();
		// -1 calls onLoginFailed, 0 shows a toast and dismisses the loading dialog, and 1
		// continues with checkLoginState; any other code leaves the screen unchanged.
		if (code == -1) 
		{
			activity.onLoginFailed();
		} 
		else if (code == 0) 
		{
			GzLoginActivity.showToast(activity.getString(R.string.login_failed));
			activity.loadingDialog.dismiss();
		} 
		else if (code == 1) 
		{
			activity.checkLoginState();
		}
	
		super.onPostExecute(result);
	}
	
	@Override
	protected Integer doInBackground(Void... params)
	{
		return login(params);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		handleLoginResult(result);
	}
	

}
