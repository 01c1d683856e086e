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

	AddHouseUserTask(GzHouseUserListActivity gzhouseuserlistactivity)
	{
		activity = gzhouseuserlistactivity;
	}

	// "11" marks a phone number that is not registered
	protected String addUser(java.lang.Object aobj[])
	{
		progressLayout = (LinearLayout) aobj[0];
		String s = ServerApi.checkUser(aobj[1].toString());
		if (s == null)
		{
			return null;
		} 
		else if (s.equals("1"))
		{
			return ServerApi.addFamilyUser(aobj[1].toString(), aobj[2].toString(), "2", activity.house.getCommunityCode(), activity.house.getHouseCode());
		} 
		else 
		{
			return "11";
		}
	}

	protected void showAddResult(String s)
	{
		progressLayout.setVisibility(View.GONE);
		if (s == null || s.equals("0")) 
		{
			GzHouseUserListActivity.showToastRes(R.string.register_failed_error);
		} 
		else if (s.equals("11")) 
		{
			GzHouseUserListActivity.showToastRes(R.string.register_failed);
		} 
		else if (s.equals("1")) 
		{
			activity.addDialog.dismiss();
			GzHouseUserListActivity.showToastRes(R.string.zhgl_homeuser_add_mgs1);
			activity.showLoading();
			(new LoadHouseUsersTask(activity)).execute(new String[0]);
		}
		super.onPostExecute(s);
	}


	@Override
	protected String doInBackground(java.lang.Object aobj[])
	{
		return addUser(aobj);
	}

	@Override
	protected void onPostExecute(String s)
	{
		showAddResult(s);
	}
}
