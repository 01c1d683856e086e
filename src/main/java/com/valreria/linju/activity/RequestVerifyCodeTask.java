package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.util.Logger;

class RequestVerifyCodeTask extends AsyncTask<Void, Void, Object> {

	final GzForgetPasswordActivity activity;

	RequestVerifyCodeTask(GzForgetPasswordActivity activity)
	{
		this.activity = activity;
	}

	protected Object requestVerifyCode(java.lang.Void avoid[])
	{
		String s = activity.phoneEdit.getText().toString();
		activity.phone = s;
		String s1 = ServerApi.checkUser(activity.phone);
		if (s1 == null)
		{
			return null;
		}
		if (!s1.equals("0") && s1 != "0") 
		{
			return s1;
		} 
		else 
		{
			Object obj = ServerApi.getVerifyCode(activity.phone);
			return obj;
		}
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		if (obj == null)
		{
			GzForgetPasswordActivity.showToastRes(R.string.register_verifycode_failed);
		} 
		else if ((obj.toString()).equals("1"))
		{
			GzForgetPasswordActivity.showToastRes(R.string.xgmm_mgs);
		} 
		else 
		{
			GzForgetPasswordActivity.showToastRes(R.string.register_verifycode_sent_msg);
			activity.verifyCode = obj.toString();
			Logger.logDebug("GzForgetPasswordActivity", "==============");
			(new Thread(activity.countdownTask)).start();
		}
		super.onPostExecute(obj);
	}



	@Override
	protected Object doInBackground(java.lang.Void aavoid[])
	{
		return requestVerifyCode(aavoid);
	}

}
