/*
 * Shows the repair orders for the house of the first stored user. initViews attaches a
 * RepairListAdapter built around this activity. loadRepairs shows the loading overlay and starts
 * RepairLoadTask with the house code. hideLoading is package-private, so other classes in this
 * package can remove the overlay. The only control is the back row, which closes the screen.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.RepairOrder;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GzRepairListActivity extends GzBaseActivity implements
		OnClickListener {

	private LinearLayout backLayout;
	private LinearLayout loadingLayout;
	private ListView listView;
	/**
	 * Starts empty; the adapter is created with this activity before any orders exist.
	 */
	List<RepairOrder> repairList = new ArrayList<>();
	RepairListAdapter adapter = new RepairListAdapter(this);

	private void loadRepairs() {
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		// Nothing loads, and the overlay stays hidden, when there is no stored user or the house
		// code is null or empty.
		if (users != null && users.size() > 0) {
			if (users.get(0).getHouseCode() != null
					&& users.get(0).getHouseCode().length() > 0) {
				showLoading();
				new RepairLoadTask(this).execute(new String[] { users.get(0)
						.getHouseCode() });
			}
		}
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.add_state_loading);
		listView = (ListView) findViewById(R.id.lv_listview);
		listView.setAdapter(adapter);
	}

	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			GzRepairListActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_repair_list);

		initViews();
		loadRepairs();
	}

}
