/*
 * Starts a StaffThumbTask for a tapped counter area. The task gets the category "staff", the first
 * stored user's code, the staff member and the counter TextView.
 */
package com.valreria.linju.dialog;

import android.view.View;

import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

import java.util.List;

class StaffThumbClickListener implements View.OnClickListener {
	final StaffGridAdapter adapter;
	private final int position;
	private final StaffViewHolder holder;

	StaffThumbClickListener(StaffGridAdapter adapter, int position,
			StaffViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		List<UserEntity> userList = UserInfoDb.getInstance().getUsers();
		// Taps are ignored when no user is stored.
		if (userList == null || userList.size() == 0)
			return;
		UserEntity user = userList.get(0);
		String usercode = user.getUserCode();
		new StaffThumbTask(adapter).execute("staff", usercode,
				adapter.items.get(position), holder.zno);
	}
}
