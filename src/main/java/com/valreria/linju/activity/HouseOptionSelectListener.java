/*
 * Unit picker handler: it stores the chosen unit, blanks the floor and room fields, and drops the
 * room chosen for the previous unit.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

/**
 * 选择单元：楼层和房号需要重新选择
 */
class HouseOptionSelectListener implements DialogInterface.OnClickListener {

	final GzMyHouseActivity activity;
	private final String[] units;

	HouseOptionSelectListener(GzMyHouseActivity activity, String[] units) {
		this.activity = activity;
		this.units = units;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes units, so the array must follow the dialog's item order.
		activity.unitEdit.setText(units[which]);
		activity.floorEdit.setText("");
		activity.zoomEdit.setText("");
		// 换了单元，原来选中的房不再有效
		activity.clearRoomSelection();
	}
}
