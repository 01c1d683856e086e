/*
 * Holds the views of one staff grid cell so StaffGridAdapter can rebind a recycled cell without
 * repeated lookups.
 */
package com.valreria.linju.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StaffViewHolder {
	final StaffGridAdapter adapter;

	StaffViewHolder(StaffGridAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout znoLayout;
	ImageView icon;
	TextView duty;
	TextView name;
	TextView zno;
	TextView pno;
}
