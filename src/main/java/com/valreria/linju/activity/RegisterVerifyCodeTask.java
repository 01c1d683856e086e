/*
 * Shows the loading dialog, checks the account with the server, and asks for a verify code only
 * when that check returns 1. The main thread then hides the dialog, stores the returned code and
 * the send time, and starts the button countdown.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserPrefs;

class RegisterVerifyCodeTask extends AsyncTask<Void, Void, Object>
{
	final GzRegisterActivity activity;
	
	RegisterVerifyCodeTask(GzRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	protected Object requestVerifyCode(Void ... params){
		String userCode = activity.accountEdit.getText().toString();
		String checkResult = ServerApi.checkUser(userCode);
		
		// A non-null check result other than 1 is returned unchanged and is judged in
		// onPostExecute.
		if (checkResult != null && Integer.valueOf(checkResult) == 1)
		{
			return ServerApi.getVerifyCode(userCode);
		}
		
		return checkResult;
	}
	
	@Override
	protected Object doInBackground(Void... params) {
		return requestVerifyCode(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		activity.loadingDialog.dismiss();
		
		if (result ==  null)
		{
			GzRegisterActivity.showToastRes(R.string.register_verifycode_failed);
		}
		else if (result.toString().equals("0"))
		{
			GzRegisterActivity.showToastRes(R.string.register_failed);
		}
		else
		{
			GzRegisterActivity.showToastRes(R.string.register_verifycode_sent_msg);
			
			UserPrefs.getInstance().setVerifyCode(result.toString());
			// The saved time is the value RegisterCountdownHandler adds 60 seconds to.
			UserPrefs.getInstance().setLastVerify(System.currentTimeMillis());
			
			//开始倒计时
			activity.startCountdown();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
		super.onPreExecute();
	}
}
