/*
 * Clicks load the signup list through SignupListTask while signupList is null; once it is set,
 * later clicks flip extraLayout between visible and gone.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * 切换报名信息列表的显示状态
 *
 */
class StateSignupToggleListener implements View.OnClickListener
{
	final GzStateDetailActivity activity;
	
	StateSignupToggleListener(GzStateDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// While signupList stays null, every click starts another load.
		if (activity.signupList == null)
		{
			new SignupListTask(activity).execute(new Void[0]);
		}
		else
		{
			if (activity.extraLayout.getVisibility() == View.VISIBLE)
			{
				activity.extraLayout.setVisibility(View.GONE);
			}
			else
			{
				activity.extraLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
