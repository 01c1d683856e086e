/*
 * Opens a contact's info page in GzWebActivity, built from the contact at the saved position and
 * the activity's userId.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.R;

class ContactDetailListener implements View.OnClickListener {

	private final ContactsAdapter adapter;
	private final int position;
	
	ContactDetailListener(ContactsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(adapter.activity, GzWebActivity.class);
		intent.putExtra("title", adapter.activity.getString(R.string.ygpl_title));
		// TYPE is always "2". ID is read at tap time from the position saved at bind, so that
		// index must still exist in contacts. USERCODE is inserted without URL encoding.
		intent.putExtra("url", "http://www.app-host.example/restful/static/member/info.html?type=TYPE&id=ID&usercode=USERCODE"
				.replace("TYPE", "2")
				.replace("ID", String.valueOf(adapter.activity.contacts.get(position).getId()))
				.replace("USERCODE", adapter.activity.userId));
		adapter.activity.startActivity(intent);
	}

}
