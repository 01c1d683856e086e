/*
 * Posts message 0 to the activity's countdown handler on each timer tick, so the button update
 * runs on the handler's thread rather than the timer thread.
 */
package com.valreria.linju.activity;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask
{
	final GzRegisterActivity activity;

	RegisterCountdownTask(GzRegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.countdownHandler.sendEmptyMessage(0);
	}
}
