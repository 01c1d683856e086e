/*
 * Confirm-dialog OK handler that opens the phone dialer with the chosen contact's number via
 * ACTION_DIAL. That action fills in the number but leaves the call to the user.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valreria.linju.model.StaffContact;

class DialNumberListener implements android.content.DialogInterface.OnClickListener {

	final CallConfirmListener clickListener;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:" + contact.getPhone());
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		clickListener.adapter.activity.startActivity(intent);
	}

	DialNumberListener(CallConfirmListener clickListener, StaffContact contact)
	{		
		this.clickListener = clickListener;
		this.contact = contact;
	}
	
	
	private final StaffContact contact;
}
