/*
 * Shows the contacts stored in ContactsDb with a back button. Everything is read synchronously in
 * onCreate, so there is no loading state.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.data.ContactsDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.StaffMember;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GzContactsActivity extends GzBaseActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	private ListView listView;

	private ContactsAdapter adapter = null;
	List<StaffMember> contacts = new ArrayList<>();
	/**
	 * The first stored user's code, or "" when no user is stored.
	 */
	String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_contacts_list);
		initViews();
		loadContacts();
	}

	private void loadContacts() {
		List<UserEntity> userList = UserInfoDb.getInstance().getUsers();
		if(userList != null && userList.size() > 0) {
			userId = userList.get(0).getUserCode();
		}
		// The list is assigned before the adapter is created and attached, so the adapter is built
		// after contacts is in place.
		contacts = ContactsDb.getInstance().getContacts();
		adapter = new ContactsAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.lv_list);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_top_back:
			this.finish();
			break;
		}
	}
}
