/*
 * Shows a searchable list of phone contacts for the current community. loadPhones starts
 * LoadFacilitatePhonesTask with the first stored user's community code; nothing loads when no user
 * is stored. Every edit to the search box rebuilds filteredPhones from phones and notifies the
 * adapter.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.StaffContact;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GzFacilitatePhoneActivity extends GzBaseActivity implements TextWatcher {
	private LinearLayout backLayout, loadingLayout;
	private ListView listView;
	EditText searchEdit;

	/**
	 * phones is the full set; filteredPhones is cleared and refilled from it on each edit.
	 */
	List<StaffContact> phones = new ArrayList<>();
	List<StaffContact> filteredPhones = new ArrayList<>();
	FacilitatePhoneAdapter adapter = new FacilitatePhoneAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_facilitate_phone);
		initViews();
		loadPhones();
	}

	private void loadPhones() {
		List<UserEntity> userList = UserInfoDb.getInstance().getUsers();
		if(userList != null && userList.size() > 0) {
			(new LoadFacilitatePhonesTask(this)).execute(userList.get(0).getCommunityCode());
		}
	}

	private void initViews() {
		searchEdit = (EditText) this.findViewById(R.id.choose_et);
		searchEdit.addTextChangedListener(this);
		loadingLayout = (LinearLayout) this.findViewById(R.id.add_state_loading);
		listView = (ListView) this.findViewById(R.id.choose_listview);
		listView.setAdapter(adapter);
		backLayout = (LinearLayout) this.findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(new FinishClickListener(this));
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A contact matches if its name, duty or phone contains the text, as a case-sensitive
		// substring. For example, "138" keeps any number containing it, and "" keeps every
		// contact. All three fields must be non-null.
		String search = s.toString();
		filteredPhones.clear();
		for(int i = 0; i < phones.size(); i++) {
			if(phones.get(i).getName().contains(search)
					|| phones.get(i).getDuty().contains(search)
					|| phones.get(i).getPhone().contains(search)) {
				filteredPhones.add(phones.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only afterTextChanged is used; the other two watcher callbacks are required by the
	 * interface.
	 */
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
