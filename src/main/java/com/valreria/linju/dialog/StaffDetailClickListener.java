/*
 * Opens a member detail web page for one staff grid cell in GzWebActivity. The address is built
 * from type 1, the staff member's id and the first stored user's code.
 */
package com.valreria.linju.dialog;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.activity.GzWebActivity;

import java.util.List;

class StaffDetailClickListener implements View.OnClickListener {
	final StaffGridAdapter adapter;
	private final int position;

	StaffDetailClickListener(StaffGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		List<UserEntity> userList = UserInfoDb.getInstance().getUsers();
		// With no stored user the click is ignored, because the address needs a user code.
		if (userList != null && userList.size() > 0) {
			Intent intent = new Intent(adapter.context, GzWebActivity.class);
			intent.putExtra("title",
					adapter.context.getString(R.string.ygpl_title));
			String url = "http://www.portal.example/restful/static/member/info.html?type=TYPE&id=ID&usercode=USERCODE";
			intent.putExtra(
					"url",
					url.replace("TYPE", "1")
							.replace(
									"ID",
									adapter.items
											.get(position).getId() + "")
							.replace("USERCODE",
									userList.get(0)
											.getUserCode()));
			adapter.context.startActivity(intent);
		}
	}
}
