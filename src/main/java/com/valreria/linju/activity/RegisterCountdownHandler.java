/*
 * Updates the verify-code button with the seconds left in a 60-second wait measured from the
 * stored last-verify time, and calls stopCountdown once that wait has passed.
 */
package com.valreria.linju.activity;

import android.os.Handler;
import android.os.Message;

import com.valreria.linju.R;
import com.valreria.linju.data.UserPrefs;

class RegisterCountdownHandler extends Handler
{
	final GzRegisterActivity activity;
	
	RegisterCountdownHandler(GzRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			//计时
			long current = System.currentTimeMillis();
			// Example: last verify at T and now T+15500 ms gives an interval of 44500, so the
			// button shows 44 seconds.
			long timeout = UserPrefs.getInstance().getLastVerify() + 60 * 1000;
			long interval = timeout - current;
			if (interval >= 0){
				long seconds = interval / 1000;
				
				String text = activity.getString(R.string.register_verifycode_get2, seconds);
				activity.verifyCodeButton.setText(text);
			}
			else{
				activity.stopCountdown();
			}
			
			break;
		default:
			break;
		}
	}
}
