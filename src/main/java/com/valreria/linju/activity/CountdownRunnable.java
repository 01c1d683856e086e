package com.valreria.linju.activity;

import android.os.SystemClock;

class CountdownRunnable implements Runnable {

	final GzForgetPasswordActivity activity;

	CountdownRunnable(GzForgetPasswordActivity forgetpasswordactivity)
	{
		activity = forgetpasswordactivity;
	}

	// sends 60 down to -1, one message per second
	@Override
	public void run()
	{
		int i = 60;
		while (i > -2)
		{
			activity.handler.sendEmptyMessage(i);
			SystemClock.sleep(1000L);
			i--;
		}
	}
}
