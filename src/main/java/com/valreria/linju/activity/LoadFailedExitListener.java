/*
 * Handles quit in the failed city-load dialog. When the screen was opened with "homeflag", it
 * first starts GzMainActivity. It then closes the choosing screen.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoadFailedExitListener implements DialogInterface.OnClickListener {

	private final CommunityLoadTask task;
	
	LoadFailedExitListener(CommunityLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean homeFlag = task.activity.getIntent().getBooleanExtra("homeflag", false);
		if(homeFlag){
			Intent intent = new Intent(task.activity,GzMainActivity.class);
			task.activity.startActivity(intent);
		}
		// Runs with or without the flag.
		task.activity.finish();
	}

}
