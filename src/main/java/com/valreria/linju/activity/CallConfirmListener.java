/*
 * Click handler for a phone-list row: it takes the StaffContact stored as the row's tag, asks for
 * confirmation with the contact's name in the message, and gives the contact to DialNumberListener
 * for the OK button.
 */
package com.valreria.linju.activity;

import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.model.StaffContact;

class CallConfirmListener implements android.view.View.OnClickListener {

	CallConfirmListener(FacilitatePhoneAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		StaffContact contact = (StaffContact) view.getTag();
		(new android.app.AlertDialog.Builder(adapter.activity)).setMessage(adapter.activity.getString(R.string.machine_number_mgs, " " + contact.getName() + " ")).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialNumberListener(this, contact)).create().show();
	}
	
	final FacilitatePhoneAdapter adapter;
}
