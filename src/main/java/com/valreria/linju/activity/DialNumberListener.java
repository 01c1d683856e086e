package com.valreria.linju.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valreria.linju.model.StaffContact;

class DialNumberListener implements android.content.DialogInterface.OnClickListener {

	final CallConfirmListener clickListener;

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Uri uri = Uri.parse((new StringBuilder("tel:")).append(phone.getPhone()).toString());
		Intent intent = new Intent("android.intent.action.DIAL", uri);
		clickListener.adapter.activity.startActivity(intent);
	}

	DialNumberListener(CallConfirmListener callconfirmlistener ,StaffContact staffcontact)
	{		
		clickListener = callconfirmlistener;
		phone = staffcontact;
	}
	
	
	private final StaffContact phone;
}
