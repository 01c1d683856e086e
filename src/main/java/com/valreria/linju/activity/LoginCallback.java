package com.valreria.linju.activity;

import com.valreria.linju.main.AppManager;
import com.valreria.linju.main.LoadCallback;

class LoginCallback implements LoadCallback 
{
	final GzLoginActivity activity;

	LoginCallback(GzLoginActivity gzloginactivity) 
	{
		activity = gzloginactivity;
	}

	@Override
	public void onResult(boolean flag, boolean flag1) 
	{
		if (flag) 
		{
			activity.onLoginSucceeded();
		} 
		else 
		{
			activity.onLoginFailed();
			AppManager.getInstance().clearCaches();
		}
	}
}
