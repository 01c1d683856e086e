/*
 * Backs a list view with the activity's itemList. Each item_state_comment row shows the poster's
 * avatar, name, formatted creation time and text, using a view holder kept in the row's tag.
 */
package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.util.StringUtil;

class StateCommentAdapter extends BaseAdapter
{
	final GzStateDetailActivity activity;
	
	StateCommentAdapter(GzStateDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null itemList counts as empty.
		return activity.itemList == null ? 0 : activity.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so callers read itemList by
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// The view lookups run once per inflated row; reused rows take their views from the holder
		// stored in the tag.
		if (convertView == null)
		{
			holder = new ViewHolder(activity);
			convertView = View.inflate(activity, R.layout.item_state_comment, null);
			
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_commtent_iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_comment_tv_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.item_comment_tv_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_comment_tv_descr);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().display(activity.itemList.get(position).getPosterPic(), holder.avatar);
		holder.nameView.setText(activity.itemList.get(position).getPosterName());
		try {
			// The creation time is numeric text. If it fails to parse, the date is blanked so a
			// recycled row shows no leftover date.
			holder.dateView.setText(StringUtil.formatDateTime(Long.valueOf(activity.itemList.get(position).getCreateTime())));
		} catch (Exception ex) {
			holder.dateView.setText("");
		}
		holder.contentView.setText(activity.itemList.get(position).getContent());
		
		return convertView;
	}
}
