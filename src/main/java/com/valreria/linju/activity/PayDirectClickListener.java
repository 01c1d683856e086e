/*
 * Channel-dialog choice for paying inside the app: it closes the dialog, sets directPay to true
 * and starts PaymentRequestTask, which reads that flag.
 */
package com.valreria.linju.activity;

import android.view.View;

class PayDirectClickListener implements View.OnClickListener {

	PayDirectClickListener(GzCheckPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.channelDialog.dismiss();
		activity.directPay = true;
		
		new PaymentRequestTask(activity).execute();
	}

	final GzCheckPayActivity activity;
}
