/*
 * Dialog item handler that writes the chosen room label into zoomEdit and then asks the activity
 * to resolve the room.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

/**
 * 选择房号：按单元、楼层和房号选中房
 */
class AreaOptionSelectListener implements DialogInterface.OnClickListener {

	final GzMyHouseActivity activity;
	private final String[] zooms;

	AreaOptionSelectListener(GzMyHouseActivity activity, String[] zooms) {
		this.activity = activity;
		this.zooms = zooms;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is an index into zooms, so the array must keep the same order as the dialog's
		// items.
		activity.zoomEdit.setText(zooms[which]);
		activity.selectRoomFromInputs();
	}
}
