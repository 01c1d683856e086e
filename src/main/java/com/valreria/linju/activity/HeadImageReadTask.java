package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

import java.io.File;

class HeadImageReadTask extends AsyncTask<String, Void, String>
{
	final GzAccountManagementActivity activity;
	
	HeadImageReadTask(GzAccountManagementActivity activity)
	{
		this.activity = activity;
	}
	
	protected String readHeadImage(String ... params){
		try{
			String fileId = ServerApi.uploadFile(new File(params[0]));
			return fileId;
		}
		catch(Exception ex){
			return null;
		}
	}
	
	protected void uploadHeadImage(String filePath){
		if (filePath == null || filePath.toString().length() == 0)
		{
			activity.hideLoading();
			GzAccountManagementActivity.showToastRes(R.string.zhgl_head_mgs);
			return;
		}
		
		new UpdateHeadTask(activity).execute(new String[]{filePath});
	}
	
	@Override
	protected String doInBackground(String... params) {
		return readHeadImage(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		uploadHeadImage(result);
		super.onPostExecute(result);
	}

}
