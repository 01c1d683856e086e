/*
 * Lists records for the current user's house under four tabs. loadComplaints reads the first
 * stored user and, only when that user has a house code, shows loading and runs ComplaintsLoadTask
 * with that code. hideLoading is package-private, so helpers in this package can clear the loading
 * state. Each tab click marks its icon and copies either all of allComplaints or a subset into
 * filtered, then notifies the adapter.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.StaffUser;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GzComplaintsListActivity extends GzBaseActivity implements
		View.OnClickListener {
	private LinearLayout backLayout, loadingLayout;
	private RelativeLayout allTab, complaintTab, consultTab, praiseTab;
	private ImageView allIcon, complaintIcon, consultIcon, praiseIcon;
	private ListView listView;

	/**
	 * Rebuilt in place on every tab change and never reassigned, so the same list object is kept
	 * throughout.
	 */
	List<StaffUser> filtered = new ArrayList<>();
	List<StaffUser> allComplaints = new ArrayList<>();
	ComplaintsAdapter adapter = new ComplaintsAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_complaint_list);
		initViews();
		loadComplaints();
	}

	private void loadComplaints() {
		List<UserEntity> userList = UserInfoDb.getInstance().getUsers();
		// With no stored user, or with an empty or null house code, nothing loads and no loading
		// indicator appears.
		if (userList != null && userList.size() > 0
				&& userList.get(0).getHouseCode() != null
				&& userList.get(0).getHouseCode().length() > 0) {
			this.showLoading();
			(new ComplaintsLoadTask(this)).execute(userList.get(0).getHouseCode());
		}
	}

	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		loadingLayout = (LinearLayout) this.findViewById(R.id.add_state_loading);
		allTab = (RelativeLayout) this.findViewById(R.id.ll_qb);
		allTab.setOnClickListener(this);
		complaintTab = (RelativeLayout) this.findViewById(R.id.ll_ts);
		complaintTab.setOnClickListener(this);
		consultTab = (RelativeLayout) this.findViewById(R.id.ll_jy);
		consultTab.setOnClickListener(this);
		praiseTab = (RelativeLayout) this.findViewById(R.id.ll_by);
		praiseTab.setOnClickListener(this);

		allIcon = (ImageView) this.findViewById(R.id.img1);
		complaintIcon = (ImageView) this.findViewById(R.id.img2);
		consultIcon = (ImageView) this.findViewById(R.id.img3);
		praiseIcon = (ImageView) this.findViewById(R.id.img4);
		listView = (ListView) this.findViewById(R.id.lv_listview);
		listView.setAdapter(adapter);
	}

	/**
	 * Tag 1 shows every record; tags 2, 3 and 4 keep only type "0", "1" and "2" respectively. All
	 * four icons are hidden first, so exactly one marker is visible afterward.
	 */
	private void selectTab(int tag) {
		allIcon.setVisibility(View.GONE);
		complaintIcon.setVisibility(View.GONE);
		consultIcon.setVisibility(View.GONE);
		praiseIcon.setVisibility(View.GONE);
		if (tag == 1) {
			allIcon.setVisibility(View.VISIBLE);
			filtered.clear();
			filtered.addAll(allComplaints);
			adapter.notifyDataSetChanged();
		} else if (tag == 2) {
			complaintIcon.setVisibility(View.VISIBLE);
			filterByStatus("0");
		} else if (tag == 3) {
			consultIcon.setVisibility(View.VISIBLE);
			filterByStatus("1");
		} else if (tag == 4) {
			praiseIcon.setVisibility(View.VISIBLE);
			filterByStatus("2");
		}
	}

	private void filterByStatus(String status) {
		filtered.clear();
		for (int i = 0; i < allComplaints.size(); i++) {
			// Exact string comparison, so a record of type "1" appears only under tag 3. Each
			// record needs a non-null type.
			if (allComplaints.get(i).getType().equals(status)) {
				filtered.add(allComplaints.get(i));
			}
		}
		adapter.notifyDataSetChanged();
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
			this.finish();
			break;
		case R.id.ll_qb:
			selectTab(1);
			break;
		case R.id.ll_ts:
			selectTab(2);
			break;
		case R.id.ll_jy:
			selectTab(3);
			break;
		case R.id.ll_by:
			selectTab(4);
			break;
		}
	}
}
