/*
 * List adapter for the latest news screen that draws activity.newsList. Each row shows the sender
 * picture through ImageLoader, the title, the content and the formatted send time. Every row gets
 * its own NewsItemClickListener to open the message, and getCount treats a null list as empty.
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

class NewsAdapter extends BaseAdapter 
{

	final GzLatestNewsActivity activity;

	@Override
	public int getCount() 
	{
		return activity.newsList != null ? activity.newsList.size() : 0;
	}

	@Override
	public Object getItem(int i) 
	{
		return activity.newsList.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	NewsAdapter(GzLatestNewsActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		if (view == null)
		{
			view = View.inflate(activity, R.layout.item_message, null);
		}
		ImageView iconView = (ImageView) view.findViewById(R.id.item_news_icon);
		TextView titleView = (TextView) view.findViewById(R.id.item_news_title);
		TextView contentView = (TextView) view.findViewById(R.id.item_news_descr);
		TextView dateView = (TextView) view.findViewById(R.id.item_news_date);
		ImageLoader.getInstance().display(activity.newsList.get(position).getSendUserPic(), iconView);
		titleView.setText(activity.newsList.get(position).getTitle());
		contentView.setText(activity.newsList.get(position).getContent());
		// sendTime must be a numeric string, since it goes through Long.parseLong before
		// formatting.
		dateView.setText(StringUtil.formatDateTime(Long.parseLong(activity.newsList.get(position).getSendTime())));
		// A fresh listener per draw binds the current position, replacing any listener a recycled
		// view still holds.
		view.setOnClickListener(new NewsItemClickListener(this, position));
		return view;
	}
}
