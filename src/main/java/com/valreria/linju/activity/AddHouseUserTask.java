/*
 * Background task that adds a family member to the activity's house. doInBackground first checks
 * the phone with the server and calls addFamilyUser only when the check returns "1". onPostExecute
 * hides the progress layout and maps the result to a toast, reloading the user list on success.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

class AddHouseUserTask extends AsyncTask<Object, Void, String> 
{

	LinearLayout progressLayout;
	final GzHouseUserListActivity activity;

	AddHouseUserTask(GzHouseUserListActivity activity)
	{
		this.activity = activity;
	}

	// "11" marks a phone number that is not registered
	protected String addUser(Object[] params)
	{
		// params[0] must be the progress layout, params[1] the phone and params[2] the alias; the
		// layout is kept in a field so showAddResult can hide it later.
		progressLayout = (LinearLayout) params[0];
		String checkResult = ServerApi.checkUser(params[1].toString());
		// A null check result is passed on as null, which showAddResult reports with the error
		// toast.
		if (checkResult == null)
		{
			return null;
		} 
		else if (checkResult.equals("1"))
		{
			return ServerApi.addFamilyUser(params[1].toString(), params[2].toString(), "2", activity.house.getCommunityCode(), activity.house.getHouseCode());
		} 
		else 
		{
			return "11";
		}
	}

	protected void showAddResult(String result)
	{
		progressLayout.setVisibility(View.GONE);
		// Null and "0" share the error toast; a result other than null, "0", "11" or "1" only
		// hides the progress layout.
		if (result == null || result.equals("0")) 
		{
			GzHouseUserListActivity.showToastRes(R.string.register_failed_error);
		} 
		else if (result.equals("11")) 
		{
			GzHouseUserListActivity.showToastRes(R.string.register_failed);
		} 
		else if (result.equals("1")) 
		{
			// On success the dialog closes and a fresh LoadHouseUsersTask reloads the whole list
			// rather than inserting the user locally.
			activity.addDialog.dismiss();
			GzHouseUserListActivity.showToastRes(R.string.zhgl_homeuser_add_mgs1);
			activity.showLoading();
			(new LoadHouseUsersTask(activity)).execute(new String[0]);
		}
		super.onPostExecute(result);
	}


	@Override
	protected String doInBackground(Object[] params)
	{
		return addUser(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showAddResult(result);
	}
}
