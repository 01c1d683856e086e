/*
 * Lists the current user's red-envelope records and loads more pages as the user scrolls. loadData
 * takes the first stored user, shows the loading overlay and starts two tasks: RedbagListLoadTask
 * for the first page with arguments user code, "0", "0", and RedbagScoreLoadTask with the user
 * code. onScroll records whether the last row is visible. onScrollStateChanged combines that with
 * the loadingMore guard to request the next page, keyed by the id of the last loaded record. Rows
 * become clickable only when the intent carries a "select" extra.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.RedEnvelopeRecord;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GzRedbagRecordActivity extends GzBaseActivity implements
		OnScrollListener {

	private LinearLayout backLayout;
	private LinearLayout loadingLayout;
	private ListView listView;
	/**
	 * Built at field initialisation with a reference to this activity; it is attached to the list
	 * in initViews.
	 */
	RedbagRecordAdapter adapter = new RedbagRecordAdapter(this);
	Button countButton; 
	List<RedEnvelopeRecord> redbagList = new ArrayList<RedEnvelopeRecord>();
	private UserEntity currentUser;
	/**
	 * True while the last adapter row is on screen; recomputed on every scroll callback.
	 */
	private boolean atBottom = false;
	/**
	 * Set before a next-page request so that repeated scroll-state changes do not start
	 * overlapping requests while it stays true.
	 */
	boolean loadingMore = false;

	private void loadData() {
		List<UserEntity> users = UserInfoDb.getInstance().getUsers();
		// With no stored user, no task starts and currentUser stays null.
		if (users != null && users.size() > 0) {
			this.currentUser = users.get(0);
			showLoading();
			new RedbagListLoadTask(this)
					.execute(new String[] { currentUser.getUserCode(), "0", "0" });
			new RedbagScoreLoadTask(this).execute(new String[]{currentUser.getUserCode()});
		}
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingLayout = (LinearLayout) findViewById(R.id.add_state_loading);
		listView = (ListView) findViewById(R.id.lv_list);
		countButton = (Button) findViewById(R.id.btn_count);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		if(getIntent().getStringExtra("select") != null){
			listView.setOnItemClickListener(new RedbagItemClickListener(this));
		}
	}

	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_red_envelope_list);

		initViews();
		loadData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (listView.getLastVisiblePosition() == totalItemCount - 1) {
			atBottom = true;
		}else {
			atBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging starts only once at least six records are loaded, so a shorter first page never
		// triggers a follow-up. The request passes "-1" and the last record's id, instead of the
		// "0", "0" used for the first load.
		if(redbagList.size() >= 6 && atBottom && !loadingMore){
			loadingMore = true;
			new RedbagListLoadTask(this)
			.execute(new String[] { currentUser.getUserCode(), "-1", redbagList.get(redbagList.size()-1).getId() +"" });
		}
	}
}
