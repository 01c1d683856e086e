/*
 * Holds the views of one contact grid cell so ContactGridAdapter can rebind a recycled cell
 * without looking them up again.
 */
package com.valreria.linju.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder {
	final ContactGridAdapter adapter;

	ContactViewHolder(ContactGridAdapter adapter) {
		this.adapter = adapter;
	}
	LinearLayout znoLayout;
	ImageView icon;
	TextView duty;
	TextView name;
	TextView zno;
	TextView pno;
}
