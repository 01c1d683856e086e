package com.valreria.linju.activity;

import android.content.DialogInterface;

/**
 * 选择楼层：房号需要重新选择
 */
class RoomOptionSelectListener implements DialogInterface.OnClickListener {

	final GzMyHouseActivity activity;
	private final String[] floors;

	RoomOptionSelectListener(GzMyHouseActivity activity, String[] floors) {
		this.activity = activity;
		this.floors = floors;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.floorEdit.setText(floors[which]);
		activity.zoomEdit.setText("");
		// 换了楼层，原来选中的房不再有效
		activity.clearRoomSelection();
	}
}
