/*
 * Lists the members of the current user's house and opens a dialog to add one. loadUsers takes the
 * first stored user as house, shows loading and runs LoadHouseUsersTask. refreshList recomputes
 * isOwner from users and notifies the adapter. The add dialog opens only once at least one member
 * is listed.
 */
package com.valreria.linju.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.HouseUser;
import com.valreria.linju.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class GzHouseUserListActivity extends GzBaseActivity implements View.OnClickListener {
	private LinearLayout backLayout, addLayout, loadingLayout;
	private ListView listView;

	HouseUserAdapter adapter = new HouseUserAdapter(this);

	List<HouseUser> users = new ArrayList<>();
	/**
	 * Set before the load task starts, so refreshList can read it whenever users is non-empty.
	 */
	UserEntity house;
	Dialog addDialog = null;
	/**
	 * volatile, so a write from one thread is seen by others. This class only ever sets it to true
	 * and never resets it.
	 */
	volatile boolean isOwner = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_house_user_list);
		this.initViews();
		this.loadUsers();
	}

	private void loadUsers() {
		List<UserEntity> userList = UserInfoDb.getInstance().getUsers();
		if(userList != null && userList.size() > 0) {
			house = userList.get(0);
			this.showLoading();
			(new LoadHouseUsersTask(this)).execute();
		}
	}

	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		loadingLayout = (LinearLayout) this.findViewById(R.id.add_state_loading);
		addLayout = (LinearLayout) this.findViewById(R.id.ll_add);
		addLayout.setOnClickListener(this);
		listView = (ListView) this.findViewById(R.id.lv_list);
		listView.setAdapter(adapter);
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	private void showAddDialog() {
		// Skipped while the activity is finishing, so no dialog is attached to a closing window.
		if (!isFinishing()) {
			addDialog = new Dialog(this, R.style.my_dialog);
			// Only the dialog's own buttons close it; touches outside are ignored.
			addDialog.setCanceledOnTouchOutside(false);
			View view = LayoutInflater.from(this).inflate(R.layout.item_house_user_add, null);
			EditText telEt = (EditText) view.findViewById(R.id.et_tel);
			EditText aliasEt = (EditText) view.findViewById(R.id.et_alias);
			Button cancelBt = (Button) view.findViewById(R.id.btn_qx);
			Button okBt = (Button) view.findViewById(R.id.btn_qr);
			LinearLayout progressBar = (LinearLayout) view.findViewById(R.id.add_loading);
			// The listener gets both input fields and the dialog's own progress layout, separate
			// from the screen's loading layout.
			okBt.setOnClickListener(new AddHouseUserListener(this, telEt, aliasEt, progressBar));
			cancelBt.setOnClickListener(new DismissDialogListener(this));
			addDialog.setContentView(view);
			addDialog.show();
		}
	}

	final void refreshList() {
		// isOwner becomes true when some member has the house's user code and type "1". For
		// example, members with codes A (type "2") and B (type "1") make isOwner true only when
		// house's code is B.
		if(users.size() > 0) {
			for(int i = 0; i < users.size(); i++) {
				if(house.getUserCode().equals(users.get(i).getUserCode())
						&& users.get(i).getUserType().equals("1")) {
					isOwner = true;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_top_back:
			this.finish();
			break;
		case R.id.ll_add:
			// With no members loaded yet, a toast is shown instead of the dialog.
			if(users.size() > 0) {
				this.showAddDialog();
			} else {
				this.showToast(this.getString(R.string.zhgl_homeuser_add_mgs));
			}
			break;
		}
	}
}
