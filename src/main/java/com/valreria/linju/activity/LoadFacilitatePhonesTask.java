/*
 * Background task that loads staff phones for the string passed to execute. On the UI thread it
 * adds them to filteredPhones, sorts that list by initial and copies it into phones. onPreExecute
 * shows loading and showPhones hides it on both paths; a null list only shows a failure toast.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.model.StaffContact;

import java.util.Collections;
import java.util.List;

class LoadFacilitatePhonesTask extends AsyncTask<String, Void, List<StaffContact>>
{

	final GzFacilitatePhoneActivity activity;

	LoadFacilitatePhonesTask( GzFacilitatePhoneActivity activity)
	{
		this.activity = activity;
	}

	protected List<StaffContact> loadFacilitatePhones(String... params)
	{
		// execute must be given at least one string, since params[0] is read directly.
		return ServerApi.getPhones(params[0]);
	}

	protected void showPhones(List<StaffContact> list)
	{
		activity.hideLoading();
		if (list == null)
		{
			GzFacilitatePhoneActivity.showToast(activity.getString(R.string.load_failed));
		}
		else
		{
		    // Items are added to the existing list rather than replacing it; the sorted
		    // filteredPhones is then copied into phones so both lists hold the same order.
		    activity.filteredPhones.addAll(list);
            Collections.sort(activity.filteredPhones, new InitialComparator(activity));
            activity.phones.addAll(activity.filteredPhones);
            activity.adapter.notifyDataSetChanged();
		}
		super.onPostExecute(list);
	}
	
	@Override
	protected List<StaffContact> doInBackground(String params[])
	{
		return loadFacilitatePhones(params);
		
	}
	@Override
	protected void onPostExecute(List<StaffContact> list)
	{
		showPhones(list);
	}
	@Override
	protected void onPreExecute()
	{
		activity.showLoading();
		super.onPreExecute();
	}


}
