/*
 * Task that requests a verify code for the forgot-password screen. It stores the phone on the
 * activity, checks it with the server and asks for a code only when the check returns "0". On the
 * UI thread a returned code is kept in activity.verifyCode and the countdown thread is started.
 */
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

	protected Object requestVerifyCode(Void... params)
	{
		activity.phone = activity.phoneEdit.getText().toString();
		String checkResult = ServerApi.checkUser(activity.phone);
		if (checkResult == null)
		{
			return null;
		}
		// A non-"0" check result skips the code request and is returned for onPostExecute to
		// report.
		if (!checkResult.equals("0")) 
		{
			return checkResult;
		} 
		else 
		{
			return ServerApi.getVerifyCode(activity.phone);
		}
	}

	@Override
	protected void onPostExecute(Object result)
	{
		// Null means the check or the code request gave nothing; "1" shows its own message; any
		// other value is stored as the code.
		if (result == null)
		{
			GzForgetPasswordActivity.showToastRes(R.string.register_verifycode_failed);
		} 
		else if (result.toString().equals("1"))
		{
			GzForgetPasswordActivity.showToastRes(R.string.xgmm_mgs);
		} 
		else 
		{
			GzForgetPasswordActivity.showToastRes(R.string.register_verifycode_sent_msg);
			activity.verifyCode = result.toString();
			Logger.logDebug("GzForgetPasswordActivity", "==============");
			(new Thread(activity.countdownTask)).start();
		}
		super.onPostExecute(result);
	}



	@Override
	protected Object doInBackground(Void... params)
	{
		return requestVerifyCode(params);
	}

}
