/*
 * On click, starts a thumb-up task for the id of the activity's current state entity, with no
 * further parameters.
 */
package com.valreria.linju.activity;

import android.view.View;

class StateDetailThumbUpListener implements View.OnClickListener
{
	final GzStateDetailActivity activity;
	
	StateDetailThumbUpListener(GzStateDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new StateDetailThumbUpTask(activity, activity.stateEntity.getId()).execute(new String[0]);
	}
	
}
