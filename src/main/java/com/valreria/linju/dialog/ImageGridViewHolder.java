/*
 * Holds a mode 0 cell's icon and title views so ImageGridAdapter can rebind recycled cells.
 */
package com.valreria.linju.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class ImageGridViewHolder {
	final ImageGridAdapter adapter;

	ImageGridViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView title;
}
