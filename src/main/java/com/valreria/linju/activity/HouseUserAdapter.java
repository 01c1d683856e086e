package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.model.HouseUser;

class HouseUserAdapter extends BaseAdapter 
{

	@Override
	public int getCount() {
		return activity.users.size();
	}
	@Override
	public Object getItem(int i) {
		return activity.users.get(i);
	}
	@Override
	public long getItemId(int i) {
		return i;
	}

	HouseUserAdapter(GzHouseUserListActivity gzhouseuserlistactivity) {
		activity = gzhouseuserlistactivity;
	}
	    public View getView(int position, View view, ViewGroup viewgroup) 
	    {
	        if (view == null) 
	        {
	            view = View.inflate(activity, R.layout.item_house_user, null);
	        }
	        TextView textView = (TextView) view.findViewById(R.id.tv_name);
	        TextView textView1 = (TextView) view.findViewById(R.id.tv_tel);
	        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.ll_del);
	        textView.setText(((HouseUser) activity.users.get(position)).getUserName());
	        textView1.setText(((HouseUser) activity.users.get(position)).getUserCode());
	        // only the owner may delete, and never the own entry
	        if (activity.isOwner) 
	        {
	            if (((HouseUser) activity.users.get(position)).getUserCode().equals(activity.house.getUserCode())) 
	            {
	                linearlayout.setVisibility(View.GONE);
	            } 
	            else 
	            {
	                linearlayout.setVisibility(View.VISIBLE);
	            }
	        } 
	        else 
	        {
	            linearlayout.setVisibility(View.GONE);
	        }
	        linearlayout.setOnClickListener(new DeleteConfirmListener(this, position));
	        return view;
	   }	    
	   final GzHouseUserListActivity activity;
}
