package com.valreria.linju.activity;

import android.view.View;

/**
 * 关闭添加房产对话框
 */
class DismissDialogListener2 implements View.OnClickListener {

	final GzMyHouseActivity activity;

	DismissDialogListener2(GzMyHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
