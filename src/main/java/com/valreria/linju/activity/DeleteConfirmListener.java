/*
 * Click handler on a house user's delete area: it shows a confirm dialog whose OK button carries
 * the row position, so nothing is deleted until the user confirms.
 */
package com.valreria.linju.activity;

import android.view.View;

import com.valreria.linju.R;

class DeleteConfirmListener implements android.view.View.OnClickListener {

	final HouseUserAdapter adapter;
	/**
	 * Row index into activity.users, fixed when HouseUserAdapter.getView creates this listener.
	 */
	private final int position;

	DeleteConfirmListener(HouseUserAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		(new android.app.AlertDialog.Builder(adapter.activity)).setMessage(adapter.activity.getString(R.string.delete_or_not))
		                .setNegativeButton(R.string.cancel, null)
		                .setPositiveButton(R.string.ok, new DeleteConfirmOkListener(this, position)).create().show();
	}
}
