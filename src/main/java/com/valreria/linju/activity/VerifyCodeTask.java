/*
 * Task that submits the phone, new password and entered code for a password reset. A "1" result
 * shows success and closes the activity; null or "0" shows the failure message.
 */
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

	protected Object verifyCode(Void... params)
	{
		String password = activity.passwordEdit.getText().toString();
		// activity.phone is the number saved by RequestVerifyCodeTask, so a code must have been
		// requested first; later edits to the phone field are not used here.
		return ServerApi.forgetPassword(activity.phone, password, activity.codeEdit.getText().toString());
	}

	@Override
	protected void onPostExecute(Object result)
	{
		if (result == null || result.toString().equals("0"))
		{
			GzForgetPasswordActivity.showToastRes(R.string.xgmm_mgs_password4);
		} 
		else if (result.toString().equals("1"))
		{
			GzForgetPasswordActivity.showToastRes(R.string.xgmm_mgs_password5);
			activity.finish();
		}
		super.onPostExecute(result);
	}


	@Override
	protected Object doInBackground(Void... params)
	{
		return verifyCode(params);
	}

}
