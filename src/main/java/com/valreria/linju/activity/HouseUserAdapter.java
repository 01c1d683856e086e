/*
 * List adapter for a house's family members, drawn from activity.users. Each row shows the user
 * name and user code, plus a delete area that opens a DeleteConfirmListener for that row.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valreria.linju.R;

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

	HouseUserAdapter(GzHouseUserListActivity activity) {
		this.activity = activity;
	}
	    /**
	     * Views are recycled, so the delete area's visibility is set on every path instead of
	     * being left from an earlier row.
	     */
	    public View getView(int position, View view, ViewGroup parent) 
	    {
	        if (view == null) 
	        {
	            view = View.inflate(activity, R.layout.item_house_user, null);
	        }
	        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
	        TextView telView = (TextView) view.findViewById(R.id.tv_tel);
	        LinearLayout deleteLayout = (LinearLayout)view.findViewById(R.id.ll_del);
	        nameView.setText(activity.users.get(position).getUserName());
	        telView.setText(activity.users.get(position).getUserCode());
	        // only the owner may delete, and never the own entry
	        if (activity.isOwner) 
	        {
	            // A row is the owner's own when its user code equals the house's user code.
	            if (activity.users.get(position).getUserCode().equals(activity.house.getUserCode())) 
	            {
	                deleteLayout.setVisibility(View.GONE);
	            } 
	            else 
	            {
	                deleteLayout.setVisibility(View.VISIBLE);
	            }
	        } 
	        else 
	        {
	            deleteLayout.setVisibility(View.GONE);
	        }
	        // A new listener is made on each draw so it carries the current position; it is
	        // attached even when the area is hidden.
	        deleteLayout.setOnClickListener(new DeleteConfirmListener(this, position));
	        return view;
	   }	    
	   final GzHouseUserListActivity activity;
}
