/*
 * Loads one page of the first stored user's house payment list through ServerApi in the
 * background. On the UI thread it hides loading, stops both the refresh and load-more indicators,
 * and merges the page into payList.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

import java.util.List;

/**
 * 加载当前房子的缴费列表。参数依次为：缴费类型、缴费状态、分页标记、分页id；
 * 分页标记为 "0" 时是第一页，替换原有列表，否则追加在列表后面
 */
class LoadPayListTask extends AsyncTask<String, Void, List> {

	final GzMyPayActivity activity;

	/**
	 * Set in the background step and read on the UI thread; AsyncTask runs doInBackground before
	 * onPostExecute and makes its writes visible there.
	 */
	private boolean firstPage;

	LoadPayListTask(GzMyPayActivity activity) {
		this.activity = activity;
	}

	protected List loadPayList(String... params) {
		firstPage = "0".equals(params[2]);
		// get(0) throws when no user is stored.
		UserEntity user = UserInfoDb.getInstance().getUsers().get(0);
		return ServerApi.getEstateApps(user.getHouseCode(), params[0], params[1], params[2], params[3]);
	}

	protected void showPayList(List result) {
		activity.hideLoading();
		// Both indicators stop whatever the outcome, so a failed page leaves no spinner running.
		activity.payListView.stopRefresh();
		activity.payListView.stopLoadMore();
		if (result == null) {
			GzMyPayActivity.showToastRes(R.string.load_failed);
		} else {
			// Example: params[2] "0" clears the list before adding, and any other value appends
			// the page.
			if (firstPage) {
				activity.payList.clear();
			}
			activity.payList.addAll(result);
			activity.payAdapter.notifyDataSetChanged();
		}
		super.onPostExecute(result);
	}

	@Override
	protected List doInBackground(String... params) {
		return loadPayList(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showPayList(result);
	}
}
