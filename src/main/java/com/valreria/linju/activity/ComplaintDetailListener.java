/*
 * Opens a complaint's detail page in GzWebActivity when its row is tapped. It passes a title and a
 * URL built for that complaint from a fixed template.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.model.StaffUser;
import com.valreria.linju.util.Logger;

class ComplaintDetailListener implements View.OnClickListener {

	private final ComplaintsAdapter adapter;
	
	private final StaffUser complaint;
	
	ComplaintDetailListener(ComplaintsAdapter adapter, StaffUser complaint) {
		this.adapter = adapter;
		this.complaint = complaint;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(adapter.activity, GzWebActivity.class);
		intent.putExtra("title", adapter.activity.getString(R.string.tsjy_title));
		String url="http://www.app-host.example/restful/static/questionnaire/adviceInfo.html"
				+ "?id=ID" +
				"&loginUserCode=USERCODE" +
				"&loginUserName=USERNAME" +
				"&usertype=1";
		// Replaces the placeholders with the complaint id and the user code and name. The code and
		// name are URL-encoded; the id is inserted as String.valueOf gives it.
		url = url.replace("ID", String.valueOf(complaint.getId()))
		.replace("USERCODE", Uri.encode(complaint.getUserCode()))
		.replace("USERNAME", Uri.encode(complaint.getUserName()));
		// Logs the final URL at debug level.
		Logger.logDebug("==============", url);
		intent.putExtra("url", url);
		adapter.activity.startActivity(intent);
	}

}
