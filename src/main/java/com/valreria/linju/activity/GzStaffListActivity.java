/*
 * Shows the staff list, read synchronously from StaffDb, together with a back button. initViews
 * must run before loadData because loadData sets the adapter on listView. userId comes from the
 * first stored user and stays "" when there is none.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.StaffMember2;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GzStaffListActivity extends GzBaseActivity implements
		OnClickListener {

	private LinearLayout backLayout;
	private ListView listView;
	private StaffListAdapter adapter = null;
	List<StaffMember2> staffList = new ArrayList<>();
	String userId = "";

	private void loadData() {
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		if (users != null && users.size() > 0)
			userId = users.get(0).getUserCode();
		// Replaces the empty initial list; the adapter is created only after this assignment.
		staffList = StaffDb.getInstance().getStaff();
		adapter = new StaffListAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			GzStaffListActivity.this.finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_staff_list);
		initViews();
		loadData();
	}
}
