/*
 * Dialog OK handler that starts a DeleteHouseUserTask on the house user list activity for the
 * stored row position.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

class DeleteConfirmOkListener implements android.content.DialogInterface.OnClickListener {

	final DeleteConfirmListener listener;

	DeleteConfirmOkListener(DeleteConfirmListener listener, int position)
	{
		this.listener = listener;
		this.position = position;
	}

	/**
	 * Index into activity.users, captured when the row was drawn.
	 */
	private final int position;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		(new DeleteHouseUserTask(listener.adapter.activity)).execute(new Integer[] {
			Integer.valueOf(position)
		});
	}

}
