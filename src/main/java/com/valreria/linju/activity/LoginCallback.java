/*
 * Load callback for the login screen: success goes to onLoginSucceeded, while failure calls
 * onLoginFailed and clears the app caches. The partial flag is not read.
 */
package com.valreria.linju.activity;

import com.valreria.linju.main.AppManager;
import com.valreria.linju.main.LoadCallback;

class LoginCallback implements LoadCallback 
{
	final GzLoginActivity activity;

	LoginCallback(GzLoginActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, boolean partial) 
	{
		if (success) 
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
