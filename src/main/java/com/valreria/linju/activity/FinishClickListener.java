/*
 * Closes GzFacilitatePhoneActivity when the view it is attached to is clicked.
 */
package com.valreria.linju.activity;

import android.view.View;

/**
 * 完成的监听器
 * 
 */
class FinishClickListener implements View.OnClickListener {

	final GzFacilitatePhoneActivity activity;
	
	FinishClickListener(GzFacilitatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
