/*
 * Backs a list view with the activity's staffList, binding each item_staff row's avatar, name,
 * duty, phone, praise count and comment count. It wires two listeners per row: the praise area
 * starts a praise toggle, and the whole row opens the member's detail page.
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

class StaffListAdapter extends BaseAdapter
{
	final GzStaffListActivity activity;

	StaffListAdapter(GzStaffListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.staffList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.staffList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused without a holder, so the views are looked up again on each bind and both
		// listeners are replaced to point at the current position.
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.item_staff, null);
		}

		ImageView item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_position = (TextView) convertView.findViewById(R.id.tv_position);
		TextView tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
		TextView tv_zan_shu = (TextView) convertView.findViewById(R.id.tv_zan_shu);
		TextView tv_pinglun_shu = (TextView) convertView.findViewById(R.id.tv_pinglun_shu);
		LinearLayout ll_dz = (LinearLayout) convertView.findViewById(R.id.ll_dz);
		// The praise listener gets this row's count TextView, so the task can update the shown
		// number in place.
		ll_dz.setOnClickListener(new StaffPraiseClickListener(this, position, tv_zan_shu));
		tv_name.setText(activity.staffList.get(position).getName());
		tv_position.setText(activity.staffList.get(position).getDuty());
		tv_tel.setText(activity.staffList.get(position).getPhone());
		tv_zan_shu.setText(activity.staffList.get(position).getZno());
		tv_pinglun_shu.setText(activity.staffList.get(position).getPno());
		// The picture value is loaded into the icon through the shared ImageLoader.
		ImageLoader.getInstance().display(activity.staffList.get(position).getPic(), item_icon);
		
		convertView.setOnClickListener(new StaffItemClickListener(this, position));
		
		return convertView;
	}
}
