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

	public LoginTask(GzLoginActivity gzloginactivity, String s, String s1)
	{
		activity = gzloginactivity;
		username = s;
		password = s1;
	}

	protected Integer login(java.lang.Void avoid[])
	{
		Integer integer = Integer.valueOf(ServerApi.login(username, password, "", JPushInterface.getRegistrationID(activity)));
		return integer;
		
	}

	protected void handleLoginResult(Integer integer)
	{
		int i = integer.intValue();
		if (i == -1) 
		{
			activity.onLoginFailed();
		} 
		else if (i == 0) 
		{
			GzLoginActivity.showToast(activity.getString(R.string.login_failed));
			activity.loadingDialog.dismiss();
		} 
		else if (i == 1) 
		{
			activity.checkLoginState();
		}
	
		super.onPostExecute(integer);
	}
	
	@Override
	protected Integer doInBackground(java.lang.Void avoid[])
	{
		return login(avoid);
	}

	@Override
	protected void onPostExecute(Integer integer)
	{
		handleLoginResult(integer);
	}
	

}
