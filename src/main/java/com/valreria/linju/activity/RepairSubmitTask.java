/*
 * Sends the repair request in the background, built from the repair screen's text fields, the
 * user's codes, the category and the appointment time, plus an optional comma-joined image URL
 * string. A non-null result from ServerApi.submitRepair opens the success screen and closes the
 * form, while null shows an error toast.
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;

class RepairSubmitTask extends AsyncTask<String, Void, Integer> {

	RepairSubmitTask(GzBusinessRepairActivity activity){
		
		this.activity = activity;
	}

	private Integer submitRepair(String... imgUrls) {
		
		String images = "";
		
		// Only the first argument is used; with none the request carries an empty image string.
		if(imgUrls != null && imgUrls.length > 0){
			images = imgUrls[0];
		}
		
		// These EditText reads run on the background thread, because submitRepair is called from
		// doInBackground.
		String content =activity.descriptionEdit.getText().toString();
		String contactsPhone =activity.phoneEdit.getText().toString();
		String contacts =activity.contactEdit.getText().toString();
		String address =activity.addressEdit.getText().toString();
		
		return ServerApi.submitRepair(activity.user.getUserCode(), activity.user.getCommunityCode(), contacts, contactsPhone, address, activity.category,
				images, content, String.valueOf(activity.appointmentTime));
	}

	protected void onRepairResult(Integer result) {

		// Loading is hidden first, so the overlay goes away on both outcomes.
		activity.hideLoading();
		if (result != null) {
			activity.startActivity(new Intent(activity,
					GzRepairSuccessActivity.class));
			activity.finish();
		} else {
			GzBusinessRepairActivity.showToast(activity.getString(R.string.wybx_cwms));
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		
		return submitRepair(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		
		onRepairResult(result);
	}
	
	final GzBusinessRepairActivity activity;
}
