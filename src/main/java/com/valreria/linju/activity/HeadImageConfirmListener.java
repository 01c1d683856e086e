/*
 * Dialog confirm handler: it shows the account screen's loading state and uploads the stored file
 * name through HeadImageUploadTask, whichever dialog button fired it.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

class HeadImageConfirmListener implements android.content.DialogInterface.OnClickListener 
{
	private final String fileName;
	final GzAccountManagementActivity activity;


	HeadImageConfirmListener(GzAccountManagementActivity activity, String fileName)
	{
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Loading is shown first; the upload task hides it on failure.
		activity.showLoading();
		(new HeadImageUploadTask(activity)).execute(new String[] {
		                fileName
		});
	}
}
