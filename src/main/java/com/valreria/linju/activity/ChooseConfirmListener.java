/*
 * Positive-button handler for the city confirmation dialog: it stores the chosen City on the
 * choose activity, then starts loading that city's areas.
 */
package com.valreria.linju.activity;

import android.content.DialogInterface;

import com.valreria.linju.model.City;

class ChooseConfirmListener implements DialogInterface.OnClickListener {


	ChooseConfirmListener(
			ChooseItemClickListener parentListener,
			City item) {
		this.parentListener = parentListener;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		parentListener.adapter.activity.selectedCity = this.item;
		parentListener.adapter.activity.loadAreas();
	}

	final ChooseItemClickListener parentListener;
	private final City item;
}
