/*
 * Fetches the complaints for a code in the background and adds them to GzComplaintsListActivity.
 * The same results go into both allComplaints and filtered, and the list adapter is then told to
 * refresh. Loading is hidden on completion; a failure only shows a toast.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.StaffUser;

import java.util.List;

class ComplaintsLoadTask extends AsyncTask<String, Integer, List<StaffUser>> {
	
	private final GzComplaintsListActivity activity;

	ComplaintsLoadTask(GzComplaintsListActivity activity) {
		this.activity = activity;
	}

	protected List<StaffUser> fetchComplaints(String... params) {
		// Only params[0] is used, so at least one argument is required.
		String code = params[0];
		return ServerApi.getHouseComplaints(code);
	}

	protected void showComplaints(List<StaffUser> result) {
		activity.hideLoading();
		if (result == null) {
			GzComplaintsListActivity.showToast(activity.getString(R.string.load_failed));
		} else {
			// Results are appended to whatever the lists already hold, so the full and filtered
			// lists gain the same entries.
			activity.allComplaints.addAll(result);
			activity.filtered.addAll(result);
			activity.adapter.notifyDataSetChanged();
		}
		super.onPostExecute(result);
	}

	@Override
	protected List<StaffUser> doInBackground(String... params) {
		return fetchComplaints(params);
	}

	@Override
	protected void onPostExecute(List<StaffUser> result) {
		showComplaints(result);
	}
}
