/*
 * Row click handler that opens GzWebActivity for the news item at its position, passing the
 * message title as "title" and its H5 id as "url".
 */
package com.valreria.linju.activity;

import android.content.Intent;
import android.view.View;

import com.valreria.linju.model.PushMessage;

class NewsItemClickListener implements android.view.View.OnClickListener {

	final NewsAdapter adapter;
	private final int position;

	NewsItemClickListener(NewsAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(adapter.activity, GzWebActivity.class);
		// The message is read by position at click time, so it reflects newsList as it is at that
		// moment.
		PushMessage message = adapter.activity.newsList.get(position);
		intent.putExtra("title", message.getTitle());
		intent.putExtra("url", message.getH5Id());
		adapter.activity.startActivity(intent);
	}

}
