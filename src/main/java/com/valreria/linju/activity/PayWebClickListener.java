package com.valreria.linju.activity;

import android.view.View;

class PayWebClickListener implements View.OnClickListener {

	PayWebClickListener(GzCheckPayActivity paramGzCheckPayActivity) {
		this.activity = paramGzCheckPayActivity;
	}

	@Override
	public void onClick(View v) {

		activity.channelDialog.dismiss();
		activity.checking = false;
		
		new PaymentRequestTask(activity).execute();
	}

	final GzCheckPayActivity activity;
}
