package com.valreria.linju.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valreria.linju.R;
import com.valreria.linju.main.ImageLoader;
import com.valreria.linju.model.PushMessage;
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
	public View getView(int i, View view, ViewGroup viewgroup) 
	{
		if (view == null)
		{
			view = View.inflate(activity, R.layout.item_message, null);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.item_news_icon);
		TextView textView = (TextView) view.findViewById(R.id.item_news_title);
		TextView textView1 = (TextView) view.findViewById(R.id.item_news_descr);
		TextView textView2 = (TextView) view.findViewById(R.id.item_news_date);
		ImageLoader.getInstance().display(((PushMessage) activity.newsList.get(i)).getSendUserPic(), imageView);
		textView.setText(((PushMessage) activity.newsList.get(i)).getTitle());
		textView1.setText(((PushMessage) activity.newsList.get(i)).getContent());
		textView2.setText(StringUtil.formatDateTime(Long.valueOf(((PushMessage) activity.newsList.get(i)).getSendTime()).longValue()));
		view.setOnClickListener(new NewsItemClickListener(this, i));
		return view;
	}
}
