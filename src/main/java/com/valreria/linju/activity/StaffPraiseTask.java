/*
 * Toggles a user's praise of one staff member. On the worker thread it asks the server for the
 * current remark, cancelling the praise when the remark is "have" and adding one otherwise. On the
 * main thread it adjusts the row's count, the member object and the local staff store to match.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.StaffDb;
import com.valreria.linju.model.StaffMember2;

class StaffPraiseTask extends AsyncTask<Object, Void, String>
{
	final GzStaffListActivity activity;
	/**
	 * Set in the background step and read afterwards, telling the result step whether a praise was
	 * added or cancelled.
	 */
	private boolean isPraise;
	StaffMember2 staff;
	TextView countView = null;
	
	
	StaffPraiseTask(GzStaffListActivity activity)
	{
		this.activity = activity;
	}
	
	protected String praiseInBackground(Object ... params)
	{
		// Parameters are positional: 0 is the type, 1 the user id, 2 the member and 3 the count
		// view.
		countView = (TextView) params[3];
		staff = (StaffMember2) params[2];
		String remark = ServerApi.getPraiseRemark(params[0].toString(), 
				params[1].toString(), String.valueOf(staff.getId()));
		if(remark == null){
			return null;
		}else{
			if(remark.equals("have")){
				isPraise = false;
				return ServerApi.cancelPraise(params[0].toString(), 
						params[1].toString(), String.valueOf(staff.getId()));
			}else{
				isPraise = true;
				return ServerApi.praise(params[0].toString(), 
						params[1].toString(), String.valueOf(staff.getId()));
			
			}
		}
	}
	
	protected void showPraiseResult(String result){
		// A null or "0" reply shows the error toast and leaves the count and the store untouched.
		if(result == null || result.equals("0")){
			GzStaffListActivity.showToastRes(R.string.ygfc_thumbup_error);
		}else{
			if(isPraise){
				String zno = countView.getText().toString();
				try {
					// Example: "7" becomes "8"; unparseable text is reset to "1".
					int cnt = Integer.parseInt(zno);
					countView.setText(String.valueOf(cnt+1));
					staff.setZno(String.valueOf(cnt+1));
				} catch (Exception ex) {
					countView.setText("1");
					staff.setZno("1");
				}
				
				GzStaffListActivity.showToastRes(R.string.ygfc_thumbup_successful);
				StaffDb.getInstance().updateStaff(staff);
			}else{
				String zno = countView.getText().toString();
				try {
					int cnt = Integer.parseInt(zno);
					
					// The decrement is floored at zero: "0" or a negative value is raised to 1 and
					// then shown as 0, and unparseable text becomes "0".
					if(cnt < 1){
						cnt = 1;
					}
					countView.setText(String.valueOf(cnt-1));
					staff.setZno(String.valueOf(cnt-1));
				} catch (Exception ex) {
					countView.setText("0");
					staff.setZno("0");
				}
				
				GzStaffListActivity.showToastRes(R.string.ygfc_been_praised);
				StaffDb.getInstance().updateStaff(staff);
			}
			
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected String doInBackground(Object... params) {
		return praiseInBackground(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showPraiseResult(result);
	}
}
