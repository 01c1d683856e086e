/*
 * Handles a tap on a city row by reading the City stored as the row's tag and asking for
 * confirmation in a dialog; OK hands that city to ChooseConfirmListener, while Cancel just closes
 * the dialog.
 */
package com.valreria.linju.activity;

import android.app.AlertDialog;
import android.view.View;

import com.valreria.linju.R;
import com.valreria.linju.model.City;

class ChooseItemClickListener implements View.OnClickListener {

	ChooseItemClickListener(ChooseListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		// The tag is set by ChooseListAdapter.getView, so this cast only holds for views that
		// adapter produced.
		City item = (City) v.getTag();
		new AlertDialog.Builder(adapter.activity)
				.setMessage(
						adapter.activity.getString(R.string.choose_reminder)
								+ item.getCityName())
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok,
						new ChooseConfirmListener(this, item)).create().show();
	}

	final ChooseListAdapter adapter;
}
