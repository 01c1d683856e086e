package com.valreria.linju.activity;

import android.content.DialogInterface;

class DeleteConfirmOkListener implements android.content.DialogInterface.OnClickListener {

	final DeleteConfirmListener listener;

	DeleteConfirmOkListener( DeleteConfirmListener deleteconfirmlistener, int i)
	{
		listener = deleteconfirmlistener;
		position = i;
	}

	private final int position;

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		(new DeleteHouseUserTask(listener.adapter.activity)).execute(new Integer[] {
			Integer.valueOf(position)
		});
	}

}
