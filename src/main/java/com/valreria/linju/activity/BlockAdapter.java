/*
 * Adapter over the activity's blockList that shows each District name in a recycled row and
 * highlights the enabled ones. The adapter itself is the click listener for every row, and the row
 * position travels in the TextView's tag to activity.selectBlock.
 */
package com.valreria.linju.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.District;

/**
 * 栋（小区分区）列表的适配器，点击一项即选中该栋
 */
class BlockAdapter extends BaseAdapter implements View.OnClickListener {

	final GzMyHouseActivity activity;

	BlockAdapter(GzMyHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.blockList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.blockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, so both branches below set colours explicitly and a recycled row
			// never keeps a previous item's highlight.
			convertView = View.inflate(activity, R.layout.item_my_house_option, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.item_house_option_name);
		District district = activity.blockList.get(position);
		nameView.setText(district.getDistName());
		// 选中的栋高亮显示
		if (district.isEnabled()) {
			nameView.setBackgroundColor(activity.getResources().getColor(R.color.app_style_red));
			nameView.setTextColor(Color.WHITE);
		} else {
			nameView.setBackgroundColor(activity.getResources().getColor(R.color.touming));
			nameView.setTextColor(Color.BLACK);
		}
		// Set again on every bind because a recycled view may still hold another position; onClick
		// casts this tag back to Integer.
		nameView.setTag(position);
		nameView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		activity.selectBlock((Integer) v.getTag());
	}
}
