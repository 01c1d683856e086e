/*
 * Lets the user pick a city and then a community in it, using one search box that filters
 * whichever list is active. selectedCity is the mode switch: null means the city list, any other
 * value means the community list. CommunityLoadTask and CommunitySearchTask each receive this
 * activity. afterTextChanged and search both send the query to filterCities or filterAreas
 * depending on the mode. Back goes from communities to cities. From the city list it goes to
 * GzMainActivity when "homeflag" is set, and otherwise asks before exiting.
 */
package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.City;
import com.valreria.linju.model.Community;
import com.valreria.linju.main.AppManager;

import java.util.ArrayList;
import java.util.List;

public class GzChooseActivity extends GzBaseActivity implements TextWatcher {
	TextView titleView;
	EditText searchEdit;
	ListView listView;
	LinearLayout backLayout;
	private LinearLayout loadingView;

	/**
	 * The displayed city list stays null until the first load. It must be a different list object
	 * from allCities, since it is cleared before being refilled from allCities.
	 */
	List<City> cities = null;
	List<Community> filteredAreas = new ArrayList<>();

	/**
	 * Unfiltered sources; the filter methods only read them and rebuild the displayed lists in
	 * place.
	 */
	List<City> allCities = new ArrayList<>();
	List<Community> allAreas = new ArrayList<>();
	City selectedCity = null;
	ChooseListAdapter cityAdapter = new ChooseListAdapter(this);
	CommunityListAdapter areaAdapter = new CommunityListAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choose);
		this.initViews();
		loadCities();
	}

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.choose_tv_title);
		searchEdit = (EditText) this.findViewById(R.id.choose_et);
		searchEdit.addTextChangedListener(this);
		listView = (ListView) this.findViewById(R.id.choose_listview);
		loadingView = (LinearLayout) this.findViewById(R.id.choose_loading);
		backLayout = (LinearLayout) findViewById(R.id.choose_ll_back);
		backLayout.setOnClickListener(new BackClickListener(this));
	}

	void selectArea(Community community) {
		AppManager.getInstance().loadData(new ChooseLoadCallback(this));
	}

	private void resetToCities() {
		backLayout.setVisibility(View.GONE);
		titleView.setText(R.string.choose_city);
		// Clearing the text fires afterTextChanged while selectedCity is still set, so
		// filterAreas("") runs first and keeps every community. Only after that does selectedCity
		// become null.
		searchEdit.setText("");
		selectedCity = null;
		loadCities();
	}

	/** 过滤城市 */
	private void filterCities(String s) {
		// Before the first city load finishes there is nothing to filter, so typing is ignored.
		if (cities == null) {
			return;
		}
		cities.clear();
		for (int i = 0; i < allCities.size(); i++) {
			// Case-sensitive substring match. An empty query keeps every city.
			if (allCities.get(i).getCityName().contains(s))
				cities.add(allCities.get(i));
		}
		this.cityAdapter.notifyDataSetChanged();
	}

	final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	/** 过滤小区 */
	private void filterAreas(String s) {
		filteredAreas.clear();
		for (int i = 0; i < allAreas.size(); i++) {
			if (allAreas.get(i).getName().contains(s)) {
				filteredAreas.add(allAreas.get(i));
			}
		}
		this.areaAdapter.notifyDataSetChanged();
	}

	final void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 是否在加载
	 */
	private boolean isLoading() {
		return loadingView.getVisibility() == View.VISIBLE;
	}

	/** 加载城市列表 */
	final void loadCities() {
		// The first call starts the background load. Later calls restore the full city list from
		// allCities with no new request, and reattach cityAdapter in place of areaAdapter.
		if (cities == null) {
			(new CommunityLoadTask(this)).execute();
		} else {
			// 从客户端加载
			cities.clear();
			cities.addAll(allCities);
			listView.setAdapter(cityAdapter);
		}
	}

	/** 加载小区列表 */
	final void loadAreas() {
		// Does nothing in city mode, so no search starts without a chosen city code.
		if (selectedCity != null) {
			// 加载小区
			(new CommunitySearchTask(this)).execute(selectedCity.getCityCode());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (selectedCity == null)
			filterCities(s.toString());
		else {
			filterAreas(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onBackPressed() {
		// While loading, back is ignored entirely, including the exit prompt.
		if (!this.isLoading()) {
			if (selectedCity != null) {
				resetToCities();
			} else {
				if (this.getIntent().getBooleanExtra("homeflag", false)) {
					startActivity(new Intent(this, GzMainActivity.class));
					finish();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(GzChooseActivity.this);
					builder.setMessage(R.string.exit_or_not).setNegativeButton(R.string.cancel, null)
							.setPositiveButton(R.string.ok, new ExitDialogListener(this)).create().show();
				}
			}
		}
	}

	public void search(View v) {
		if (selectedCity == null)
			filterCities(searchEdit.getText().toString());
		else {
			filterAreas(searchEdit.getText().toString());
		}
	}
}
