/*
 * Fetches the city list in the background and handles the result on the UI thread. On failure it
 * offers the user quit or retry. On success it stores the cities in the activity, sorted by first
 * letter, and shows them through the activity's city adapter. A loading indicator covers the
 * request and is hidden either way.
 */
package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.City;

import java.util.Collections;
import java.util.List;

/**
 * 将网络请求的城市填充到列表中
 *
 */
class CommunityLoadTask extends AsyncTask<Void, Integer, List<City>> {

	final GzChooseActivity activity;// 选择小区的活动
	
	CommunityLoadTask(GzChooseActivity activity) {
		this.activity = activity;
	}

	// 调用Api获取城市列表
	protected List<City> loadCities(Void... params) {
		return ServerApi.getCityList();// 获取城市列表
	}

	protected void showCities(List<City> list) {
		activity.hideLoading();
		// A null list means the request failed. Quit goes to LoadFailedExitListener, and retry
		// goes to RetryLoadListener, which starts a new load through the activity.
		if (list == null) {
			new AlertDialog.Builder(activity).setMessage(R.string.load_failed)
					.setNegativeButton(R.string.quit, new LoadFailedExitListener(this))
					.setPositiveButton(R.string.retry, new RetryLoadListener(this)).create().show();
		} else {
			// cities refers to the returned list itself, so the sort also reorders list. allCities
			// then receives the entries in that sorted order, appended to whatever it already
			// holds.
			activity.cities = list;
			Collections.sort(activity.cities, new IndexItemComparator(activity));
			activity.allCities.addAll(list);
			activity.listView.setAdapter(activity.cityAdapter);
		}
		super.onPostExecute(list);
	}

	@Override
	protected List<City> doInBackground(Void... params) {
		return loadCities(params);// 加载城市列表
	}

	@Override
	protected void onPostExecute(List<City> result) {
		showCities(result);// 将结果显示出来
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();//显示进度对话框
		super.onPreExecute();
	}
}
