/*
 * Background task that deletes the house user at a given list position on the server. On success
 * it removes the same position from the activity's list and refreshes the adapter; a null or "0"
 * result only shows a failure toast.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

class DeleteHouseUserTask extends AsyncTask<Integer, Void, String> 
{
	int position;
	final GzHouseUserListActivity activity;

	DeleteHouseUserTask(GzHouseUserListActivity activity)
	{
		this.activity = activity;
		position = 0;
	}

	protected String deleteUser(Integer[] params)
	{
		// The position is kept in a field so showDeleteResult removes the same entry whose user
		// code was sent to the server.
		position = params[0].intValue();
		return ServerApi.deleteFamilyUser(activity.users.get(position).getUserCode());
	}

	protected void showDeleteResult(String result)
	{
		activity.hideLoading();
		if (result == null || result.equals("0")) 
		{
			GzHouseUserListActivity.showToastRes(R.string.zhgl_jt_mgs);
		}
		else 
		{
			activity.users.remove(position);
			activity.adapter.notifyDataSetChanged();
		}
		super.onPostExecute(result);
	
	}

	@Override
	protected String doInBackground(Integer[] params)
	{
		return deleteUser(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showDeleteResult(result);
	}

}
