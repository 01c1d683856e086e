package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.HouseUser;

class DeleteHouseUserTask extends AsyncTask<Integer, Void, String> 
{
	int position;
	final GzHouseUserListActivity activity;

	DeleteHouseUserTask(GzHouseUserListActivity gzhouseuserlistactivity)
	{
		activity = gzhouseuserlistactivity;
		position = 0;
	}

	protected String deleteUser(java.lang.Integer ainteger[])
	{
		position = ainteger[0].intValue();
		return ServerApi.deleteFamilyUser(((HouseUser) activity.users.get(position)).getUserCode());
	}

	protected void showDeleteResult(String s)
	{
		activity.hideLoading();
		if (s == null || s.equals("0")) 
		{
			GzHouseUserListActivity.showToastRes(R.string.zhgl_jt_mgs);
		}
		else 
		{
			activity.users.remove(position);
			activity.adapter.notifyDataSetChanged();
		}
		super.onPostExecute(s);
	
	}

	@Override
	protected String doInBackground(java.lang.Integer ainteger[])
	{
		return deleteUser(ainteger);
	}

	@Override
	protected void onPostExecute(String s)
	{
		showDeleteResult(s);
	}

}
