/*
 * Reacts to a tap on a community row by asking the user to confirm that community. The community
 * comes from the tag that CommunityListAdapter set on the row. Cancel only closes the dialog; OK
 * goes to ConfirmBindListener.
 */
package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.model.Community;

class ConfirmChooseListener implements View.OnClickListener {

	final CommunityListAdapter adapter;
	
	ConfirmChooseListener(CommunityListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The row's tag must be a Community, or the cast fails.
		final Community item = (Community) v.getTag();
		AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.activity);
		dialog.setMessage(adapter.activity.getString(R.string.choose_reminder)
				+ item.getName());
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setPositiveButton(R.string.ok, new ConfirmBindListener(this, item));
		dialog.create().show();
	}

}
