/*
 * Starts a praise toggle for the staff member at the captured position. It passes the fixed
 * "staff" type, the user id, the member and the row's count view in the order StaffPraiseTask
 * reads them.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.widget.TextView;

class StaffPraiseClickListener implements View.OnClickListener
{
	final StaffListAdapter adapter;
	private final int position;
	private final TextView countView;
	
	StaffPraiseClickListener(StaffListAdapter adapter, int position, TextView countView)
	{
		this.adapter = adapter;
		this.position = position;
		this.countView = countView;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing when userId is empty.
		if(adapter.activity.userId.length() > 0){
			new StaffPraiseTask(adapter.activity).execute("staff", adapter.activity.userId, adapter.activity.staffList.get(position), countView);
		}
	}
	
}
