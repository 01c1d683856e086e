/*
 * Shows an order-progress list in an XListView. The first page is requested with arguments "0",
 * "0" while the loading overlay is visible. Pull-to-refresh reloads only when nothing has been
 * loaded yet. Load-more asks for entries after the last order's id.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valreria.linju.R;
import com.valreria.linju.model.GoodsOrder;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 流程跟踪
 */
public class GzMyStateActivity extends GzBaseActivity implements XListView.IXListViewListener {
	private LinearLayout loadingLayout;
	
	XListView listView;
	StateListAdapter stateAdapter = null;
	List<GoodsOrder> stateList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_state);
		initViews();
		loadData();
	}
	
	private void initViews() {
		findViewById(R.id.ll_top_back).setOnClickListener(new MyStateFinishListener(this));
		loadingLayout = (LinearLayout)findViewById(R.id.my_state_loading);
		listView = (XListView)findViewById(R.id.activity_my_state_listview);
		listView.setXListViewListener(this);
		stateAdapter = new StateListAdapter(this);
		listView.setAdapter(stateAdapter);
	}
	
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}
	
	private void loadData() {
		showLoading();
		new StateListLoadTask(this).execute(new String[]{"0", "0"});
	}

	@Override
	public void onRefresh() {
		// Once data exists, refresh only stops the spinner; new entries are fetched through
		// onLoadMore.
		if(stateList.size() == 0) {
			loadData();
		}else {
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		String addFlag = stateList.size() == 0 ? "0" : "-1";
		// getId is used as is, without the conversion to a string that the pay screen needs, so
		// the last order's id goes straight into the request.
		String addNum = stateList.size() == 0 ? "0" : (stateList.get(stateList.size() - 1).getId());
		new StateListLoadTask(this).execute(new String[]{addFlag, addNum});
	}

}
