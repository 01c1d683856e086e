/*
 * Channel-dialog choice for paying through a web page: it closes the dialog, sets directPay to
 * false and starts PaymentRequestTask.
 */
package com.valreria.linju.activity;

import android.view.View;

class PayWebClickListener implements View.OnClickListener {

	PayWebClickListener(GzCheckPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.channelDialog.dismiss();
		activity.directPay = false;
		
		new PaymentRequestTask(activity).execute();
	}

	final GzCheckPayActivity activity;
}
