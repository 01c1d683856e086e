/*
 * First step of a two-task chain: it uploads the file named by params[0] in the background. On
 * success the returned file id goes to UpdateHeadTask; on failure loading is hidden and a toast
 * shown.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

import java.io.File;

class HeadImageUploadTask extends AsyncTask<String, Void, String>
{
	final GzAccountManagementActivity activity;
	
	HeadImageUploadTask(GzAccountManagementActivity activity)
	{
		this.activity = activity;
	}
	
	protected String uploadHeadImage(String ... params){
		try{
			return ServerApi.uploadFile(new File(params[0]));
		}
		catch(Exception ex){
			return null;
		}
	}
	
	protected void updateHead(String fileId){
		// An empty id counts as a failure, the same as null.
		if (fileId == null || fileId.length() == 0)
		{
			activity.hideLoading();
			GzAccountManagementActivity.showToastRes(R.string.zhgl_head_mgs);
			return;
		}
		
		new UpdateHeadTask(activity).execute(new String[]{fileId});
	}
	
	@Override
	protected String doInBackground(String... params) {
		return uploadHeadImage(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		updateHead(result);
		super.onPostExecute(result);
	}

}
