/*
 * Fetches the repair orders for the user code passed as the first parameter on the worker thread.
 * On the main thread it then hides the loading indicator, and either toasts a load failure for
 * null or appends the orders to the activity's list and refreshes the adapter.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

import java.util.List;

class RepairLoadTask extends AsyncTask<String, Void, List>
{
	final GzRepairListActivity activity;

	RepairLoadTask(GzRepairListActivity activity)
	{
		this.activity = activity;
	}
	
	protected List loadRepairList(String ... params){
		String userCode = params[0];
		return ServerApi.getHouseRepairs(userCode);
	}
	
	protected void showRepairList(List result)
	{
		activity.hideLoading();
		
		if (result == null)
		{
			GzRepairListActivity.showToast(activity.getString(R.string.load_failed));
		}
		else
		{
			// Results are appended after any entries already in the list rather than replacing
			// them.
			activity.repairList.addAll(result);
			activity.adapter.notifyDataSetChanged();
		}
		
		super.onPostExecute(result);
	}
	
	@Override
	protected List doInBackground(String... params) {
		return loadRepairList(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showRepairList(result);
	}
}
