/*
 * Toggles the current user's like on a contact. In the background it checks whether the user has
 * already liked the contact, then cancels or sends the like. On the UI thread it adjusts the shown
 * count, the contact's stored count and the local contacts database. The fields liked, countView
 * and staff carry state from doInBackground to onPostExecute; AsyncTask runs an instance only once
 * anyway.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.ContactsDb;
import com.valreria.linju.model.StaffMember;

/**
 * 点赞的活动
 *
 */
class ThumbUpTask extends AsyncTask<Object, Integer, String> {

	private boolean liked;
	final GzContactsActivity activity;
	
	ThumbUpTask(GzContactsActivity activity) {
		this.activity = activity;
	}

	TextView countView = null;
	StaffMember staff = null;
	/**
	 * params must be, in order, the section name, user id, a StaffMember and the TextView; the
	 * first two go to the server as strings.
	 */
	protected String requestThumbUp(Object... params) {
		countView = (TextView) params[3];
		staff = (StaffMember) params[2];
		String result = ServerApi.getPraiseRemark(params[0].toString(), params[1].toString(), 
				String.valueOf(staff.getId()));
		String response;
		// A null check reply skips the toggle and returns null, which is reported as an error. The
		// reply "have" means already liked, so the like is cancelled.
		if (result == null) {
			response = null;
		} else if (result.equals("have")) {//	已点赞，取消
			liked = false;
			response = ServerApi.cancelPraise(params[0].toString(), params[1].toString(), 
					String.valueOf(staff.getId()));
		} else {//未点赞，点赞
			liked = true;
			response = ServerApi.praise(params[0].toString(), params[1].toString(), 
					String.valueOf(staff.getId()));
		}
		return response;
	}

	protected void onThumbUpResult(String result) {
		// A reply of null or "0" counts as failure and changes nothing.
		if(result == null || result.equals("0")){
			GzContactsActivity.showToast(activity.getString(R.string.ygfc_thumbup_error));
		}else{
			// Example: a shown 5 becomes 6. Text that does not parse becomes 1.
			if(liked){//成功
				String count = countView.getText().toString();
				try {
					int icount = Integer.parseInt(count);
					countView.setText((icount + 1) + "");
					staff.setZno((icount + 1) + "");
				} catch(Exception e) {
					countView.setText("1");
					staff.setZno("1");
				}
				GzContactsActivity.showToastRes(R.string.ygfc_thumbup_successful);
				ContactsDb.getInstance().updateContact(staff);
			}else{
				String count = countView.getText().toString();
				try {
					int icount = Integer.parseInt(count);
					// Flooring at 1 before subtracting keeps the count at 0 or more: 3 becomes 2,
					// and 0 stays 0. Text that does not parse becomes 0.
					icount = (icount < 1) ? 1 : icount;
					countView.setText((icount - 1) + "");
					staff.setZno((icount - 1) + "");
				} catch(Exception e) {
					countView.setText("0");
					staff.setZno("0");
				}
				GzContactsActivity.showToastRes(R.string.ygfc_been_praised);
				ContactsDb.getInstance().updateContact(staff);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Object... params) {
		return requestThumbUp(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onThumbUpResult(result);
	}
}
