package com.valreria.linju.activity;

import com.valreria.linju.main.LoadCallback;

class MainCallback implements LoadCallback 
{
	final GzMainActivity activity;

	MainCallback(GzMainActivity gzmainactivity) 
	{
		activity = gzmainactivity;
	}

	@Override
	public void onResult(boolean flag, boolean flag1) 
	{
		if (flag)
		{
			activity.refreshFragments();
		} 
		
	}

}
