/*
 * Completion callback for the load started from the choose screen: it always hides the loading
 * view, then on success opens the main activity and closes the choose screen, otherwise shows a
 * load-failed toast; hintReload is not used.
 */
package com.valreria.linju.activity;

import android.content.Intent;

import com.valreria.linju.R;
import com.valreria.linju.main.LoadCallback;

class ChooseLoadCallback implements LoadCallback {

	ChooseLoadCallback(GzChooseActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onResult(boolean status, boolean hintReload) {
		
		activity.hideLoading();
		
		if(status){
			activity.startActivity(new Intent(activity, GzMainActivity.class));
			activity.finish();
		} 
		else {
			GzChooseActivity.showToast(activity.getString(R.string.load_failed));
		}
	}
	
	final GzChooseActivity activity;
}
