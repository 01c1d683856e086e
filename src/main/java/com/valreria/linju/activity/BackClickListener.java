package com.valreria.linju.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	BackClickListener(GzChooseActivity paramGzChooseActivity) {

		this.activity = paramGzChooseActivity;
	}

	@Override
	public void onClick(View v) {

		activity.onBackPressed();
	}

	final GzChooseActivity activity;
}
