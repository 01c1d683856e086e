/*
 * Toggles a like on a contact in the background and applies the outcome on the UI thread.
 * doInBackground asks the server for the current remark, cancels the like when that remark is
 * "have" and likes otherwise, and records which in thumbUp. applyResult then adjusts the counter
 * text, the contact's zno and the contacts store, and shows a toast.
 */
package com.valreria.linju.dialog;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.ContactsDb;
import com.valreria.linju.model.StaffMember;

class ContactThumbTask extends AsyncTask {
	final ContactGridAdapter adapter;

	ContactThumbTask(ContactGridAdapter adapter) {
		this.adapter = adapter;
	}

	private boolean thumbUp;
	TextView countView = null;
	StaffMember contact = null;

	/**
	 * Arguments are positional: category, user code, StaffMember, counter TextView. A null remark
	 * returns null, which applyResult reports as an error.
	 */
	@Override
	protected String doInBackground(Object... args) {
		String response = null;
		countView = (TextView) args[3];
		contact = (StaffMember) args[2];
		String praiseRemark = ServerApi.getPraiseRemark(args[0].toString(),
				args[1].toString(), contact.getId() + "");
		if (praiseRemark == null) {
			return null;
		} else if (praiseRemark.equals("have")) {
			thumbUp = false;
			response = ServerApi.cancelPraise(args[0].toString(),
					args[1].toString(), contact.getId() + "");
		} else {
			thumbUp = true;
			response = ServerApi.praise(args[0].toString(), args[1].toString(),
					contact.getId() + "");
		}
		return response;
	}

	protected void applyResult(String response) {
		// A null or "0" response counts as failure; a "have" response only shows a toast and
		// changes nothing.
		if (response != null && !response.equals("0")) {
			if (response.equals("have")) {
				Toast.makeText(
						adapter.context,
						adapter.context.getString(R.string.ygfc_been_praised),
						Toast.LENGTH_SHORT).show();
			} else {
				if (thumbUp) {
					String zno = countView.getText().toString();
					// Counter text "7" becomes "8"; unparsable text resets the counter to "1".
					try {
						int count = Integer.parseInt(zno);
						countView.setText((count + 1) + "");
						contact.setZno((count + 1) + "");
					} catch (Exception e) {
						countView.setText("1");
						contact.setZno("1");
					}
					Toast.makeText(
							adapter.context,
							adapter.context
									.getString(R.string.ygfc_thumbup_successful),
							Toast.LENGTH_SHORT).show();
					ContactsDb.getInstance().updateContact(contact);
				} else {
					String zno = countView.getText().toString();

					try {
						int count = Integer.parseInt(zno);
						// The floor keeps the count from going negative: "0" stays "0", "5"
						// becomes "4", and unparsable text becomes "0".
						if (count < 1) {
							count = 1;
						}
						countView.setText((count - 1) + "");
						contact.setZno((count - 1) + "");
					} catch (Exception e) {
						countView.setText("0");
						contact.setZno("0");
					}
					Toast.makeText(
							adapter.context,
							adapter.context
									.getString(R.string.ygfc_been_praised),
							Toast.LENGTH_SHORT).show();
					ContactsDb.getInstance().updateContact(contact);
				}
			}
		} else {
			Toast.makeText(adapter.context,
					adapter.context.getString(R.string.ygfc_thumbup_error),
					Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(response);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((String) result);
	}
}
