/*
 * The retry button of the failed community-search dialog; it calls loadAreas on the activity that
 * ran the search.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

class RetrySearchListener implements DialogInterface.OnClickListener {

	private final CommunitySearchTask task;

	RetrySearchListener(CommunitySearchTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.loadAreas();
	}

}
