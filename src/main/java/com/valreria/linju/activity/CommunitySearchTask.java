/*
 * Searches the communities for a code in the background and shows them in GzChooseActivity. On
 * failure a dialog offers cancel or retry. On success the screen switches to community mode, the
 * results are sorted by first letter into filteredAreas, and a copy goes to allAreas. The list is
 * then pointed at the community adapter. A loading indicator covers the request.
 */
package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.Community;

import java.util.Collections;
import java.util.List;

/**
 * 小区搜索后的任务处理
 */
class CommunitySearchTask extends AsyncTask<String, Integer, List<Community>> {

	final GzChooseActivity activity;

	CommunitySearchTask(GzChooseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Expects at least one argument; only params[0] is sent to the server.
	 */
	protected List<Community> searchCommunities(String... params) {
		// 调用Api搜索小区
		return ServerApi.getCommunities(params[0]);//	城市的编号
	}

	protected void showSearchResults(List<Community> communities) {
		activity.hideLoading();// 隐藏进度对话框
		// Cancel only closes the dialog; retry calls loadAreas on the activity.
		if (communities == null) {
			new AlertDialog.Builder(activity).setMessage(R.string.load_failed)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.retry, new RetrySearchListener(this)).create().show();
		} else {
			// Shows the back control, sets the community title and empties the search box before
			// the lists are rebuilt.
			activity.backLayout.setVisibility(View.VISIBLE);
			activity.titleView.setText(R.string.choose_community);
			activity.searchEdit.setText("");
			activity.filteredAreas.clear();
			activity.filteredAreas.addAll(communities);
			// Sorting puts "#" last, which CommunityListAdapter's letter headers rely on. allAreas
			// then keeps an unfiltered copy in the same order.
			Collections.sort(activity.filteredAreas, new IndexEntryComparator(activity));
			activity.allAreas.clear();
			activity.allAreas.addAll(activity.filteredAreas);
			activity.listView.setAdapter(activity.areaAdapter);
		}
		super.onPostExecute(communities);
	}

	@Override
	protected List<Community> doInBackground(String... params) {
		return searchCommunities(params);
	}

	@Override
	protected void onPostExecute(List<Community> result) {
		showSearchResults(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
		super.onPreExecute();
	}
}
