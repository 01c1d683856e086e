package com.valreria.linju.activity;

import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.model.StaffContact;

class CallConfirmListener implements android.view.View.OnClickListener {

	CallConfirmListener( FacilitatePhoneAdapter facilitatephoneadapter) {
		
		adapter = facilitatephoneadapter;
	}

	@Override
	public void onClick(View view) {
		StaffContact staffcontact = (StaffContact) view.getTag();
		(new android.app.AlertDialog.Builder(adapter.activity)).setMessage(adapter.activity.getString(R.string.machine_number_mgs, (new StringBuilder(" ")).append(staffcontact.getName()).append(" ").toString())).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialNumberListener(this, staffcontact)).create().show();
	}
	
	final FacilitatePhoneAdapter adapter;
}
