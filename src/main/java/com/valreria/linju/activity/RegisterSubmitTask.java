/*
 * Reads the account, password and verify code from the activity's inputs on the worker thread and
 * sends them to the server's register call. Back on the main thread, only a result whose text is
 * "1" counts as success.
 */
package com.valreria.linju.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.UserPrefs;

class RegisterSubmitTask extends AsyncTask<Void, Void, Object>
{
	final GzRegisterActivity activity;
	
	RegisterSubmitTask(GzRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	protected Object submitRegistration(Void ... params){
		String userCode = activity.accountEdit.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		String verifyCode = activity.verifyCodeEdit.getText().toString();
		// User type and push id are always sent as empty text.
		String userType = "";
		String pushId = "";
		return ServerApi.register(userCode, password, verifyCode, userType, pushId);
	}
	
	@Override
	protected Object doInBackground(Void... params) {
		return submitRegistration(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// Any other result, null included, shows the failure toast and leaves the activity open.
		if (result != null && result.toString().equals("1"))
		{
			GzRegisterActivity.showToastRes(R.string.register_succeed);
			// On success the stored verify code is cleared, and the account text goes back to the
			// caller as the "usercode" extra with RESULT_OK before the activity finishes.
			UserPrefs.getInstance().setVerifyCode("");
			Intent data = new Intent();
			data.putExtra("usercode", activity.accountEdit.getText().toString());
			activity.setResult(Activity.RESULT_OK, data);
			
			activity.finish();
		}
		else
		{
			GzRegisterActivity.showToastRes(R.string.register_failed_error);
		}
		super.onPostExecute(result);
	}
}
