/*
 * Backs a list view with the activity's repairList, inflating item_repair rows when no recycled
 * view is given. It fills each row's name, phone, content, status label and formatted creation
 * time, and attaches a click listener that opens that order's details.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.RepairOrder;
import com.valreria.linju.util.StringUtil;

class RepairListAdapter extends BaseAdapter
{
	final GzRepairListActivity activity;
	
	RepairListAdapter(GzRepairListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Count and items read the activity's list directly, so notifyDataSetChanged has to be
		// called after the list changes, as RepairLoadTask does.
		return activity.repairList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.repairList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.item_repair, null);
		}
		RepairOrder order = activity.repairList.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_state = (TextView) convertView.findViewById(R.id.tv_state);
		TextView tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
		TextView tv_mgs = (TextView) convertView.findViewById(R.id.tv_mgs);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		// Status codes "0" through "8" each map to their own label; any other value leaves the
		// label as the layout or the recycled row had it.
		if (order.getStatus().equals("0"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt0));
		}
		else if (order.getStatus().equals("1"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt1));
		}
		else if (order.getStatus().equals("2"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt2));
		}
		else if (order.getStatus().equals("3"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt3));
		}
		else if (order.getStatus().equals("4"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt4));
		}
		else if (order.getStatus().equals("5"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt5));
		}
		else if (order.getStatus().equals("6"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt6));
		}
		else if (order.getStatus().equals("7"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt7));
		}
		else if (order.getStatus().equals("8"))
		{
			tv_state.setText(activity.getString(R.string.zhgl_tsjy_zt8));
		}
		tv_name.setText(order.getUserName());
		tv_tel.setText(order.getPhone());
		tv_mgs.setText(order.getContent());
		// The creation time is stored as numeric text. If it does not parse, the time is shown
		// blank instead of failing the row.
		try {
			long publishTime = Long.parseLong(order.getCreateTime());
			tv_time.setText(StringUtil.formatDateTime(publishTime));
		} catch (Exception ex) {
			tv_time.setText("");
		}
		
		// A new listener is set on every bind, so a recycled row opens the order it currently
		// shows.
		convertView.setOnClickListener(new RepairItemClickListener(this, order));
		
		return convertView;
	}
}
