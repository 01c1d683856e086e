/*
 * Click handler that forwards any click to the choose activity's back-press handling, so a view
 * behaves like the system back key.
 */
package com.valreria.linju.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	BackClickListener(GzChooseActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.onBackPressed();
	}

	final GzChooseActivity activity;
}
