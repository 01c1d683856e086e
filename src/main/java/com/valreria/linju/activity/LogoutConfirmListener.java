package com.valreria.linju.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener 
{
	private final String account;
	final GzAccountManagementActivity activity;


	LogoutConfirmListener(GzAccountManagementActivity gzaccountmanagementactivity, String s)
	{
		activity = gzaccountmanagementactivity;
		account = s;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) 
	{
		activity.showLoading();
		(new HeadImageReadTask(activity)).execute(new String[] {
		                account
		});
	}
}
