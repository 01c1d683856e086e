/*
 * Opens the web activity for the staff member at the captured position, filling a fixed page
 * template with type 1, that member's id and the activity's userId.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.R;

class StaffItemClickListener implements View.OnClickListener
{
	final StaffListAdapter adapter;
	private final int position;
	
	StaffItemClickListener(StaffListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, GzWebActivity.class);
		intent.putExtra("title", adapter.activity.getString(R.string.ygpl_title));
		String url = "http://www.portal.example/restful/static/member/info.html?type=TYPE&id=ID&usercode=USERCODE";
		url = url.replace("TYPE", "1")
				 .replace("ID", adapter.activity.staffList.get(position).getId() + "")
				 .replace("USERCODE", adapter.activity.userId);
		intent.putExtra("url", url);
		adapter.activity.startActivity(intent);
	}
	
}
