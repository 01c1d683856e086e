/*
 * Click handler that closes the house user list activity's add dialog without adding anyone.
 */
package com.valreria.linju.activity;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener 
{

	public void onClick(View view)
	{
		activity.addDialog.dismiss();
	}
	
	final GzHouseUserListActivity activity;

	DismissDialogListener(GzHouseUserListActivity activity)
	{
		this.activity = activity;
	}
}
