/*
 * Adapter for the city list on the choose screen; it reads the activity's cities list directly
 * instead of holding its own copy. Each row shows the city name with the current search text
 * highlighted, carries its City as tag for the shared click listener, and shows a letter header
 * only where the first letter changes.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.util.StringUtil;

class ChooseListAdapter extends BaseAdapter {

	ChooseListAdapter(GzChooseActivity activity) {

		this.activity = activity;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the list shows no rows before cities are set.
		return activity.cities == null ? 0 : activity.cities.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused as they are; every field below is rewritten, so no stale text,
		// tag or header visibility survives.
		if (convertView == null) {

			convertView = View.inflate(activity, R.layout.item_choose_c_c,
					null);
		}
		
		LinearLayout tagLayout = (LinearLayout) convertView
				.findViewById(R.id.item_choose_ll_);
		TextView tagView = (TextView) convertView
				.findViewById(R.id.item_choose_tv_flag);
		TextView nameView = (TextView) convertView
				.findViewById(R.id.item_choose_tv_name);

		tagView.setText(activity.cities.get(position).getFirstLetter());
		nameView.setText(StringUtil.highlightText(activity.cities.get(position).getCityName(), activity.searchEdit.getText().toString()));
		convertView.setTag(activity.cities.get(position));
		convertView.setOnClickListener(itemClickListener);
		
		// Header rule: visible on the first row and wherever the first letter differs from the
		// previous row's, e.g. letters A, A, B give visible, gone, visible; headers group cleanly
		// only when the list is ordered by first letter.
		if(position == 0){
			tagLayout.setVisibility(View.VISIBLE);
		} else {
			if(!activity.cities.get(position).getFirstLetter().equals(activity.cities.get(position-1).getFirstLetter())){
				tagLayout.setVisibility(View.VISIBLE);
			} else {
				tagLayout.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	/**
	 * One listener instance serves every row; it finds the city from the clicked view's tag.
	 */
	private View.OnClickListener itemClickListener = new ChooseItemClickListener(this);
	final GzChooseActivity activity;
}
