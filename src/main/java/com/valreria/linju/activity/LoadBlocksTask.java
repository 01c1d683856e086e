/*
 * Loads the districts of the community whose code is in params[0]. On the UI thread it hides
 * loading, replaces blockList, refreshes the adapter and resizes the grid to the number of rows
 * needed. A null result keeps the old list and shows a load-failed toast.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

import java.util.List;

/**
 * 加载小区的所有栋，参数为小区编号
 */
class LoadBlocksTask extends AsyncTask<String, Void, List> {

	/** 栋和楼的网格每行的项数 */
	static final int COLUMNS = 4;

	final GzMyHouseActivity activity;

	LoadBlocksTask(GzMyHouseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 按行数设置网格外层的高度，模板高度为一行的高度
	 */
	static void fitGridHeight(GzMyHouseActivity activity, LinearLayout gridLayout, int itemCount) {
		LinearLayout.LayoutParams params = activity.createGridLayoutParams();
		if (params.height > 0) {
			// The row count is rounded up: 9 items with COLUMNS 4 give (9+3)/4 = 3 rows, so a
			// one-row height of 100 becomes 300, and 0 items give height 0. Negative heights such
			// as MATCH_PARENT or WRAP_CONTENT skip the resize.
			params.height = params.height * ((itemCount + COLUMNS - 1) / COLUMNS);
			gridLayout.setLayoutParams(params);
		}
	}

	protected List loadBlocks(String... params) {
		return ServerApi.getDistricts(params[0]);
	}

	protected void showBlocks(List result) {
		activity.hideLoading();
		if (result == null) {
			GzMyHouseActivity.showToastRes(R.string.load_failed);
		} else {
			// Cleared before addAll, so the list is replaced and not appended to.
			activity.blockList.clear();
			activity.blockList.addAll(result);
			activity.blockAdapter.notifyDataSetChanged();
			fitGridHeight(activity, activity.blockGridLayout, activity.blockList.size());
		}
		super.onPostExecute(result);
	}

	@Override
	protected List doInBackground(String... params) {
		return loadBlocks(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showBlocks(result);
	}
}
