package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

class VerifyCodeTask extends AsyncTask<Void, Void, Object> {

	final GzForgetPasswordActivity activity;

	VerifyCodeTask(GzForgetPasswordActivity activity)
	{
		this.activity = activity;
	}

	protected Object verifyCode(java.lang.Void avoid[])
	{
		String s = activity.passwordEdit.getText().toString();
		Object obj = ServerApi.forgetPassword(activity.phone, s, activity.codeEdit.getText().toString());
		return obj;
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		if (obj == null || (obj.toString()).equals("0"))
		{
			GzForgetPasswordActivity.showToastRes(R.string.xgmm_mgs_password4);
		} 
		else if ((obj.toString()).equals("1"))
		{
			GzForgetPasswordActivity.showToastRes(R.string.xgmm_mgs_password5);
			activity.finish();
		}
		super.onPostExecute(obj);
	}


	@Override
	protected Object doInBackground(java.lang.Void aavoid[])
	{
		return verifyCode(aavoid);
	}

}
