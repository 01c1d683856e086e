/*
 * Renders the complaint rows of GzComplaintsListActivity from the activity's filtered list, which
 * ComplaintsLoadTask fills. Each row maps coded type and status strings to an icon and labels, and
 * shows the duty line only when a duty is set. It also formats the creation time. A tap on a row
 * opens the detail page through ComplaintDetailListener, built for that row's complaint.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.StaffUser;
import com.valreria.linju.util.StringUtil;

class ComplaintsAdapter extends BaseAdapter {
	
	final GzComplaintsListActivity activity;
	
	ComplaintsAdapter(GzComplaintsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Count and items come straight from activity.filtered, and the item id is simply the
		// position.
		return activity.filtered.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.filtered.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given and inflates a new one otherwise.
		if (null == convertView) {
			convertView = View.inflate(activity, R.layout.item_complaints, null);
		}
		ImageView photoView = (ImageView) convertView.findViewById(R.id.item_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
		TextView typeView = (TextView) convertView.findViewById(R.id.tv_type);
		TextView stateView = (TextView) convertView.findViewById(R.id.tv_state);
		LinearLayout dxLayout = (LinearLayout) convertView.findViewById(R.id.ll_dx
				);
		TextView duxiangView = (TextView) convertView.findViewById(R.id.tv_dx);
		TextView telView = (TextView) convertView.findViewById(R.id.tv_tel);
		TextView contentView = (TextView) convertView.findViewById(R.id.tv_mgs);
		TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
		
		StaffUser complaint = activity.filtered.get(position);
		
		// Types "0" and "1" each pick their own icon and label; every other value falls to the
		// third icon and label. getType must not be null.
		if(complaint.getType().equals("0")){
			photoView.setBackgroundResource(R.drawable.beitousuren);//被投诉
			typeView.setText(activity.getString(R.string.zhgl_tsjy_ty0));
		}else if(complaint.getType().equals("1")){
			photoView.setBackgroundResource(R.drawable.jianyi);
			typeView.setText(activity.getString(R.string.tsjy_jy));
		}else{
			photoView.setBackgroundResource(R.drawable.shoubiaoyangren);
			typeView.setText(activity.getString(R.string.zhgl_tsjy_ty2));
		}
		
		// The duty row is hidden for a null or empty duty. Its text is still set below, but stays
		// out of view.
		if(complaint.getDuty() == null || complaint.getDuty().length() == 0){
			dxLayout.setVisibility(View.GONE);//督导员
		}else{
			dxLayout.setVisibility(View.VISIBLE);
		}
		// Status codes "0" to "8" each map to their own label; any other code leaves the view's
		// existing text in place. getStatus must not be null.
		if(complaint.getStatus().equals("0")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt0));
		}else if(complaint.getStatus().equals("1")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt1));
		}else if(complaint.getStatus().equals("2")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt2));
		}else if(complaint.getStatus().equals("3")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt3));
		}else if(complaint.getStatus().equals("4")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt4));
		}else if(complaint.getStatus().equals("5")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt5));
		}else if(complaint.getStatus().equals("6")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt6));
		}else if(complaint.getStatus().equals("7")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt7));
		}else if(complaint.getStatus().equals("8")){
			stateView.setText(activity.getString(R.string.zhgl_tsjy_zt8));
		}
		
		nameView.setText(complaint.getUserName());
		// Duty and the second user name are joined as "duty:name".
		duxiangView.setText(complaint.getDuty()+":"+complaint.getBUserName());
		telView.setText(complaint.getExtraCode());
		contentView.setText(complaint.getContent());
		// createTime must hold a whole number that Long.parseLong accepts;
		// StringUtil.formatDateTime turns it into display text.
		timeView.setText(StringUtil.formatDateTime(Long.parseLong(complaint.getCreateTime())));
		
		// A new listener is made on each bind, so a tap opens the complaint this recycled row
		// shows now.
		convertView.setOnClickListener(new ComplaintDetailListener(this, complaint));//	监听
		return convertView;
	}
}
