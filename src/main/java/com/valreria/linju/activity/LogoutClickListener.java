/*
 * Dialog confirm handler that shows the account screen's loading overlay and starts LogoutTask
 * with no arguments.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {

	LogoutClickListener(GzAccountManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.showLoading();
		new LogoutTask(activity).execute(new String[0]);
	}

	final GzAccountManagementActivity activity;
}
