/*
 * Handles a tap on a contact cell's counter area by starting a ContactThumbTask. The task gets the
 * category "contacts", the first stored user's code, the contact and the counter TextView to
 * update.
 */
package com.valreria.linju.dialog;

import android.view.View;

import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;

import java.util.List;

class ContactThumbClickListener implements View.OnClickListener {
	final ContactGridAdapter adapter;
	private final int position;
	private final ContactViewHolder holder;

	ContactThumbClickListener(ContactGridAdapter adapter, int position, ContactViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		List<UserEntity> userList = UserInfoDb.getInstance().getUsers();
		// Without a stored user there is no code to send, so the tap is ignored.
		if (userList == null || userList.size() == 0)
			return;
		UserEntity user = userList.get(0);
		String usercode = user.getUserCode();
		new ContactThumbTask(adapter).execute("contacts", usercode, adapter.items.get(position), holder.zno);
	}
}
