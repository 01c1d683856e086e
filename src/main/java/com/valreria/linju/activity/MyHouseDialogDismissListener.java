package com.valreria.linju.activity;

import android.view.View;

/**
 * 关闭添加房产对话框
 */
class MyHouseDialogDismissListener implements View.OnClickListener {

	final GzMyHouseActivity activity;

	MyHouseDialogDismissListener(GzMyHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
