/*
 * Runnable, run on its own thread, that drives the verify-code countdown by posting each second's
 * value to the activity's handler.
 */
package com.valreria.linju.activity;

import android.os.SystemClock;

class CountdownRunnable implements Runnable {

	final GzForgetPasswordActivity activity;

	CountdownRunnable(GzForgetPasswordActivity activity)
	{
		this.activity = activity;
	}

	// sends 60 down to -1, one message per second
	@Override
	public void run()
	{
		int seconds = 60;
		// The loop ends after -1 is sent, the value CountdownHandler uses to re-enable the button.
		while (seconds > -2)
		{
			activity.handler.sendEmptyMessage(seconds);
			SystemClock.sleep(1000L);
			seconds--;
		}
	}
}
