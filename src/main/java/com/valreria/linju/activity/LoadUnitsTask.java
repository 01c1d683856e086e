package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

import java.util.List;

/**
 * 加载选中栋的所有楼，参数为栋的编号
 */
class LoadUnitsTask extends AsyncTask<String, Void, List> {

	final GzMyHouseActivity activity;

	LoadUnitsTask(GzMyHouseActivity activity) {
		this.activity = activity;
	}

	protected List loadUnits(String... params) {
		return ServerApi.getBuildings(params[0]);
	}

	protected void showUnits(List result) {
		activity.hideLoading();
		// 换了栋之后原来的楼都不再有效
		activity.unitList.clear();
		if (result == null) {
			GzMyHouseActivity.showToastRes(R.string.load_failed);
		} else {
			activity.unitList.addAll(result);
		}
		activity.unitAdapter.notifyDataSetChanged();
		LoadBlocksTask.fitGridHeight(activity, activity.unitGridLayout, activity.unitList.size());
		super.onPostExecute(result);
	}

	@Override
	protected List doInBackground(String... params) {
		return loadUnits(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showUnits(result);
	}
}
