/*
 * Lists the cached staff from StaffDb through PersonnelAdapter. This class itself only handles the
 * back button, which finishes without setting a result, so the caller's RESULT_OK branch does not
 * run.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.model.StaffMember2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物业人员，选中的人员通过 "person" 返回
 */
public class GzBusinessPersonnelActivity extends GzBaseActivity implements View.OnClickListener {

	/** 小区的物业人员，来自本地缓存 */
	List<StaffMember2> staffList = new ArrayList<StaffMember2>();

	PersonnelAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_personnel);
		findViewById(R.id.ll_top_back).setOnClickListener(this);

		// The list is filled before the adapter is created and attached, so the first layout
		// already shows the staff.
		staffList.addAll(StaffDb.getInstance().getStaff());
		adapter = new PersonnelAdapter(this);
		ListView listView = (ListView) findViewById(R.id.personnel_listview);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		default:
			break;
		}
	}
}
