/*
 * List adapter for the staff phone list. It draws activity.filteredPhones and highlights the
 * current search text in name, duty and phone. A letter header appears over the first contact of
 * each initial group, which needs the list sorted by initial. All rows share one
 * CallConfirmListener, which finds the contact through the row's tag.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.StaffContact;
import com.valreria.linju.util.StringUtil;

class FacilitatePhoneAdapter extends BaseAdapter {
	
	/**
	 * A single listener serves every row; it reads the row's contact from the view tag set in
	 * getView.
	 */
	private android.view.View.OnClickListener itemClickListener = new CallConfirmListener(this);
	final GzFacilitatePhoneActivity activity;
	
	FacilitatePhoneAdapter(GzFacilitatePhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.filteredPhones.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		// Recycled views are reused as they are, so the texts, tag, listener and header visibility
		// below are reset for every position.
		if (convertView == null) 
		{
			convertView = View.inflate(activity,
					R.layout.item_facilitate_phone, null);
		}
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.item_choose_ll_);
		TextView letterHeader = (TextView) convertView.findViewById(R.id.item_choose_tv_flag);
		TextView nameTextView = (TextView) convertView.findViewById(R.id.item_choose_tv_name);
		TextView dutyTextView = (TextView) convertView.findViewById(R.id.item_choose_tv_duty);
		TextView phoneTextView = (TextView) convertView.findViewById(R.id.item_choose_tv_tel);
		StaffContact contact = activity.filteredPhones.get(position);
		letterHeader.setText(contact.getFirstLetter());
		// The keyword is read from the search box on each draw, so the highlight follows whatever
		// text is present when the list is redrawn.
		String keyword = activity.searchEdit.getText().toString();
		nameTextView.setText(StringUtil.highlightText(contact.getName(), keyword));
		dutyTextView.setText(StringUtil.highlightText(contact.getDuty(), keyword));
		phoneTextView.setText(StringUtil.highlightText(contact.getPhone(), keyword));
		// The tag must be set here, because CallConfirmListener casts it back to a StaffContact on
		// click.
		convertView.setTag(contact);
		convertView.setOnClickListener(itemClickListener);
		// show the letter header only for the first entry of each group
		if (position == 0) 
		{
			layout.setVisibility(View.VISIBLE);
		} 
		else if (!contact.getFirstLetter().equals(activity.filteredPhones.get(position - 1).getFirstLetter())) 
		{
			// E.g. initials A, A, B show headers on rows 0 and 2 only; this relies on equal
			// initials being adjacent, as InitialComparator sorting gives.
			layout.setVisibility(View.VISIBLE);
		} 
		else 
		{
			layout.setVisibility(View.GONE);
		}
		return convertView;
	}

}
