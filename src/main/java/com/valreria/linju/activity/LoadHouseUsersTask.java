/*
 * Background task that fetches the users of the activity's house by house code. On the UI thread
 * it replaces activity.users with the result and calls refreshList. On null it keeps the old list
 * and shows a failure toast.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.HouseUser;

import java.util.List;

class LoadHouseUsersTask extends AsyncTask<String, Void, List<HouseUser>> 
{

	LoadHouseUsersTask(GzHouseUserListActivity activity)
	{
		this.activity = activity;
	}

	final GzHouseUserListActivity activity;

	protected List<HouseUser> loadUsers(String... params)
	{
		return ServerApi.getHouseUsers(activity.house.getHouseCode());
	}

	protected void showUsers(List<HouseUser> list)
	{
		// Loading is hidden here but not shown by this task, so callers show it before executing.
		activity.hideLoading();
		if (list == null) 
		{
			GzHouseUserListActivity.showToast(activity.getString(R.string.load_failed));
		}
		else 
		{
			// Clearing before adding swaps the whole list, so a reload after an add leaves no
			// duplicates.
			activity.users.clear();
			activity.users.addAll(list);
			activity.refreshList();
		}
		super.onPostExecute(list);
	}


	@Override
	protected List<HouseUser> doInBackground(String... params)
	{
		return loadUsers(params);
	}

	@Override
	protected void onPostExecute(List<HouseUser> list)
	{
		showUsers(list);
	}
}
