package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

import java.util.List;

/**
 * 加载选中楼的所有房，参数为楼的id；加载完成后才能选择单元、楼层和房号
 */
class LoadRoomsTask extends AsyncTask<String, Void, List> {

	final GzMyHouseActivity activity;

	LoadRoomsTask(GzMyHouseActivity activity) {
		this.activity = activity;
	}

	protected List loadRooms(String... params) {
		return ServerApi.getHouses(params[0]);
	}

	protected void showRooms(List result) {
		activity.hideLoading();
		if (result == null) {
			GzMyHouseActivity.showToastRes(R.string.load_failed);
		} else {
			activity.roomList.clear();
			activity.roomList.addAll(result);
			activity.unitSelected = true;
		}
		super.onPostExecute(result);
	}

	@Override
	protected List doInBackground(String... params) {
		return loadRooms(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showRooms(result);
	}
}
