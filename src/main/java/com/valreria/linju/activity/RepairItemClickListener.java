/*
 * Opens the web activity for one repair order, titled with the repair string. The page comes from
 * a fixed template whose ID, USERCODE and USERNAME placeholders are replaced with the order's id
 * and its URL-encoded user code and name.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.model.RepairOrder;

class RepairItemClickListener implements View.OnClickListener
{
	final RepairListAdapter adapter;
	private final RepairOrder repair;
	
	RepairItemClickListener(RepairListAdapter adapter, RepairOrder repair)
	{
		this.adapter = adapter;
		this.repair = repair;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, GzWebActivity.class);
		intent.putExtra("title", adapter.activity.getString(R.string.my_wodebaoxiu));
		String url = "http://www.portal.example/restful/static/questionnaire/repairInfo.html?id=ID&loginUserCode=USERCODE&loginUserName=USERNAME&usertype=1";
		// The id is inserted as is, while user code and name pass through Uri.encode, so spaces or
		// ampersands in them stay inside their query values.
		url = url.replace("ID", repair.getId()+"")
			 .replace("USERCODE", Uri.encode(repair.getUserCode()))
			 .replace("USERNAME", Uri.encode(repair.getUserName()));
		intent.putExtra("url", url);
		adapter.activity.startActivity(intent);
	}
	
}
