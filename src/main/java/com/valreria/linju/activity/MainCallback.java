/*
 * Load callback for the main screen that refreshes its fragments only on success; failure and the
 * partial flag are ignored.
 */
package com.valreria.linju.activity;

import com.valreria.linju.main.LoadCallback;

class MainCallback implements LoadCallback 
{
	final GzMainActivity activity;

	MainCallback(GzMainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, boolean partial) 
	{
		if (success)
		{
			activity.refreshFragments();
		} 
		
	}

}
