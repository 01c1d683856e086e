/*
 * A dialog button listener that does nothing, so its button only closes the dialog; the stored
 * activity is never used.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final GzAccountManagementActivity activity;
	
	NoOpDialogListener(GzAccountManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
