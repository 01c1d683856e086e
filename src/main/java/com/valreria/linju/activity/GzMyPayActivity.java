/*
 * Lists fee bills under four tabs, all, 1, 2 and 3, and loads them page by page into an XListView.
 * selectedTab holds the current tab and is mapped to a pay-type string, with "-1" meaning all.
 * That string is the first argument of every LoadPayListTask. Tab clicks clear payList and reload.
 * onRefresh reloads the current tab, and onLoadMore asks for rows after the last loaded id. A
 * result with request code 8 and RESULT_OK triggers a refresh.
 */
package com.valreria.linju.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.PropertyFeeBill;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 费用缴纳
 */
public class GzMyPayActivity extends GzBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private TextView businessTab;
	private TextView stopCarTab;
	private View allIndicator;
	private View businessIndicator;
	private View stopCarIndicator;
	private View otherIndicator;
	private LinearLayout loadingLayout;
	
	XListView payListView;
	PayListAdapter payAdapter;
	
	/**
	 * Starts at 0, which matches the "all" indicator state before any click.
	 */
	private int selectedTab = 0; //0 所有 1物业费 2停车费 3其他缴费
	List<PropertyFeeBill> payList = new ArrayList<>();
	private int selectedColor;
	private int normalColor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pay);
		initViews();
		loadByType();
	}
	
	private void initViews() {
		// The selected tab's indicator gets this color and every other indicator gets normalColor;
		// each tab branch in onClick sets all four.
		selectedColor = getResources().getColor(R.color.app_style_red);
		normalColor = getResources().getColor(R.color.touming);
		
		findViewById(R.id.ll_top_back).setOnClickListener(this);
		findViewById(R.id.activity_my_pay_tv_all).setOnClickListener(this);
		businessTab = (TextView)findViewById(R.id.activity_my_pay_tv_business);
		businessTab.setOnClickListener(this);
		stopCarTab = (TextView)findViewById(R.id.activity_my_pay_tv_stopcar);
		stopCarTab.setOnClickListener(this);
		findViewById(R.id.activity_my_pay_tv_other).setOnClickListener(this);
		
		allIndicator = findViewById(R.id.activity_my_pay_flag_all);
		businessIndicator = findViewById(R.id.activity_my_pay_flag_business);
		stopCarIndicator = findViewById(R.id.activity_my_pay_flag_stopcar);
		otherIndicator = findViewById(R.id.activity_my_pay_flag_other);
		
		loadingLayout = (LinearLayout)findViewById(R.id.activity_my_pay_loading);
		
		payListView = (XListView)findViewById(R.id.activity_my_pay_listview);
		payListView.setXListViewListener(this);
		payAdapter = new PayListAdapter(this);
		payListView.setAdapter(payAdapter);
	}
	
	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}
	
	private void loadByType() {
		showLoading();
		String type = getIntent().getStringExtra("type");
		// A "wuye" or "tingche" extra opens that tab by simulating a click, which passes the guard
		// because selectedTab is 0. The "all" case loads directly, because a click on the "all"
		// tab would be ignored by its guard.
		if(type != null && type.equals("wuye")) {
			onClick(businessTab);
		}else if(type != null && type.equals("tingche")) {
			onClick(stopCarTab);
		}else {
			new LoadPayListTask(this).execute(new String[]{"-1", "-1", "0", "0"});
		}
	}
	
	private void loadAll() {
		// The list is emptied and the adapter notified before the request, so rows from the
		// previous tab never stay on screen.
		payList.clear();
		payAdapter.notifyDataSetChanged();
		new LoadPayListTask(this).execute(new String[]{"-1", "-1", "0", "0"});
	}
	
	private void loadBusiness() {
		payList.clear();
		payAdapter.notifyDataSetChanged();
		new LoadPayListTask(this).execute(new String[]{"1", "-1", "0", "0"});
	}

	private void loadStopCar() {
		payList.clear();
		payAdapter.notifyDataSetChanged();
		new LoadPayListTask(this).execute(new String[]{"2", "-1", "0", "0"});
	}
	
	private void loadOther() {
		payList.clear();
		payAdapter.notifyDataSetChanged();
		new LoadPayListTask(this).execute(new String[]{"3", "-1", "0", "0"});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 8 with RESULT_OK refreshes; any other result is passed to super
		// without a reload.
		if(requestCode == 8 && resultCode == Activity.RESULT_OK) {
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.ll_top_back:
				onBackPressed();
				break;
			case R.id.activity_my_pay_tv_all:
				// Each guard makes a click on the tab already selected do nothing, so it triggers
				// no reload.
				if(selectedTab != 0) {
					selectedTab = 0;
					allIndicator.setBackgroundColor(selectedColor);
					businessIndicator.setBackgroundColor(normalColor);
					stopCarIndicator.setBackgroundColor(normalColor);
					otherIndicator.setBackgroundColor(normalColor);
					loadAll();
				}
				break;
			case R.id.activity_my_pay_tv_business:
				if(selectedTab != 1) {
					selectedTab = 1;
					allIndicator.setBackgroundColor(normalColor);
					businessIndicator.setBackgroundColor(selectedColor);
					stopCarIndicator.setBackgroundColor(normalColor);
					otherIndicator.setBackgroundColor(normalColor);
					loadBusiness();
				}
				break;
			case R.id.activity_my_pay_tv_stopcar:
				if(selectedTab != 2) {
					selectedTab = 2;
					allIndicator.setBackgroundColor(normalColor);
					businessIndicator.setBackgroundColor(normalColor);
					stopCarIndicator.setBackgroundColor(selectedColor);
					otherIndicator.setBackgroundColor(normalColor);
					loadStopCar();
				}
				break;
			case R.id.activity_my_pay_tv_other:
				if(selectedTab != 3) {
					selectedTab = 3;
					allIndicator.setBackgroundColor(normalColor);
					businessIndicator.setBackgroundColor(normalColor);
					stopCarIndicator.setBackgroundColor(normalColor);
					otherIndicator.setBackgroundColor(selectedColor);
					loadOther();
				}
				break;
		}
	}

	@Override
	public void onRefresh() {
		// Maps tabs 1 to 3 to "1" to "3"; tab 0 becomes "-1", the same value loadAll sends.
		String payType = selectedTab == 1 ? "1" : 
			(selectedTab == 2 ? "2" : (selectedTab == 3 ? "3" : "-1"));
		new LoadPayListTask(this).execute(new String[]{payType, "-1", "0", "0"});
	}

	@Override
	public void onLoadMore() {
		String payType = selectedTab == 1 ? "1" : 
			(selectedTab == 2 ? "2" : (selectedTab == 3 ? "3" : "-1"));
		// With an empty list, paging starts fresh with "0", "0". Otherwise "-1" is sent with the
		// last bill's id; for example, a last id of 57 sends "57".
		String addFlag = payList.size() == 0 ? "0" : "-1";
		String addNum = payList.size() == 0 ? "0": (payList.get(payList.size() - 1).getId() + "");
		new LoadPayListTask(this).execute(new String[]{payType, "-1", addFlag, addNum});
	}

}
