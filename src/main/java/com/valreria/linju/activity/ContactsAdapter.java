/*
 * Renders the contact rows of GzContactsActivity straight from activity.contacts. Each row shows
 * name, duty, phone, like and comment counts, and a photo through ImageLoader. The like area gets
 * a ThumbUpListener holding this row's count view, so ThumbUpTask can update the number in place.
 * A tap elsewhere on the row opens the contact's page through ContactDetailListener.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.main.ImageLoader;

class ContactsAdapter extends BaseAdapter {
	
	final GzContactsActivity activity;
	
	ContactsAdapter(GzContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given and inflates a new one otherwise.
		if (null == convertView) {
			convertView = View.inflate(activity, R.layout.item_staff, null);
		}
		ImageView photoView = (ImageView) convertView.findViewById(R.id.item_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
		TextView positionView = (TextView) convertView.findViewById(R.id.tv_position);
		TextView telView = (TextView) convertView.findViewById(R.id.tv_tel);
		TextView thumbCountView = (TextView) convertView.findViewById(R.id.tv_zan_shu);
		TextView commentCountView = (TextView) convertView.findViewById(R.id.tv_pinglun_shu);
		final LinearLayout dzLayout = (LinearLayout) convertView.findViewById(R.id.ll_dz
				);
		// Listeners are replaced on every bind so they refer to the current position and count
		// view, not those of the row's earlier contact.
		dzLayout.setOnClickListener(new ThumbUpListener(this, position, thumbCountView));
		nameView.setText(activity.contacts.get(position).getName());
		positionView.setText(activity.contacts.get(position).getDuty());
		telView.setText(activity.contacts.get(position).getPhone());
		// Counts are shown as the strings stored on the contact; ThumbUpTask later parses the
		// shown text back to numbers.
		thumbCountView.setText(activity.contacts.get(position).getZno());
		commentCountView.setText(activity.contacts.get(position).getPno());
		ImageLoader.getInstance().display(activity.contacts.get(position).getPic(),photoView);
		convertView.setOnClickListener(new ContactDetailListener(this, position));
		return convertView;
	}
}
