/*
 * The retry button of the failed city-load dialog; it asks the task's activity to load the cities
 * again.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

class RetryLoadListener implements DialogInterface.OnClickListener {

	private final CommunityLoadTask task;

	RetryLoadListener(CommunityLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.loadCities();
	}

}
