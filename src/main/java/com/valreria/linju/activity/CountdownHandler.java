/*
 * Handler that redraws the verify-code button for each countdown message from CountdownRunnable,
 * where message.what carries the seconds left.
 */
package com.valreria.linju.activity;

import android.os.Handler;
import android.os.Message;

import com.valreria.linju.R;

class CountdownHandler extends Handler {

	final GzForgetPasswordActivity activity;

	CountdownHandler(GzForgetPasswordActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		// Each tick disables the button and shows the seconds; only what == -1 restores the
		// clickable state, default background and original text, so values 60 to 0 keep it
		// disabled.
		activity.codeButton.setText(activity.getString(R.string.register_verifycode_get2, Integer.valueOf(message.what)));
		activity.codeButton.setClickable(false);
		activity.codeButton.setBackgroundResource(R.drawable.diaochawenjuanxiangqing_anniu02);
		if (message.what == -1)
		{
			activity.codeButton.setClickable(true);
			activity.codeButton.setBackgroundResource(R.drawable.selector_btn_def_small);
			activity.codeButton.setText(R.string.register_verifycode_get);
		}
	}

}
