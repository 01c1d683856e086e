/*
 * Supplies the rows of the community list by reading GzChooseActivity's filteredAreas directly, so
 * changes to that list appear once the list redraws. Each row shows a community's first letter and
 * its name, with the current search text highlighted. The row also stores the community as its
 * tag. One shared ConfirmChooseListener reads that tag when a row is tapped. A letter header shows
 * only on the first row of each run of equal letters, so filteredAreas must be sorted by first
 * letter.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.util.StringUtil;

class CommunityListAdapter extends BaseAdapter {

	final GzChooseActivity activity;
	private View.OnClickListener itemClickListener;
	
	CommunityListAdapter(GzChooseActivity activity) {
		super();
		this.activity = activity;
		// A single listener serves every row; it tells rows apart by the view tag set in getView.
		itemClickListener = new ConfirmChooseListener(this);// 小区项的点击监听
	}

	@Override
	public int getCount() {
		return activity.filteredAreas == null ? 0 : activity.filteredAreas.size();//计算列表的长度            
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
		// Reuses a recycled row when one is given and inflates a new one otherwise.
		if (null == convertView) {
			convertView = View.inflate(activity, R.layout.item_choose_c_c, null);//	加载小区项
		}
		
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.item_choose_ll_);
		TextView flagView = (TextView) convertView.findViewById(R.id.item_choose_tv_flag);
		TextView nameView = (TextView) convertView.findViewById(R.id.item_choose_tv_name);
		
		flagView.setText(activity.filteredAreas.get(position).getFirstLetter());
		nameView.setText(StringUtil.highlightText(
				activity.filteredAreas.get(position).getName(),
				activity.searchEdit.getText().toString()));
		// The tag is reset on every bind; otherwise a recycled row would still carry the community
		// it showed before.
		convertView.setTag(activity.filteredAreas.get(position));
		convertView.setOnClickListener(itemClickListener);
		
		// 首字母与上一项不同时显示字母标题
		if (position == 0) {
			layout.setVisibility(View.VISIBLE);
		} else {
			// For first letters A, A, B the header is shown on rows 0 and 2 and hidden on row 1.
			if (!activity.filteredAreas.get(position).getFirstLetter().equals(
					activity.filteredAreas.get(position - 1).getFirstLetter()))
				layout.setVisibility(View.VISIBLE);
			else
				layout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
