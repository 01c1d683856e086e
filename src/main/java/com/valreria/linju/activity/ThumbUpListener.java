/*
 * Sends a like toggle for one contact when that contact's like area is tapped. It passes the
 * section name, current userId, contact and count view to a new ThumbUpTask.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.widget.TextView;

class ThumbUpListener implements View.OnClickListener {

	private final ContactsAdapter adapter;
	private final int position;
	private final TextView countView;
	
	/**
	 * @param position 位置
	 * @param countView 文本
	 */
	ThumbUpListener(ContactsAdapter adapter, int position, TextView countView) {
		this.adapter = adapter;
		this.position = position;
		this.countView = countView;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens while userId is empty; userId must not be null.
		if (adapter.activity.userId.length() > 0) {
			new ThumbUpTask(adapter.activity).execute("contacts", adapter.activity.userId, adapter.activity.contacts.get(position), countView);//	更换按钮的值
		}
	}
}
