/*
 * Dialog button handler that closes the choose activity, whichever button it is attached to.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener{

	ExitDialogListener(GzChooseActivity activity){
		
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.finish();
	}
	
	final GzChooseActivity activity;
}
