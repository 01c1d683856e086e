/*
 * Paging task for the news list. It asks the server for messages using the id of the last loaded
 * message, appends the result to newsList, refreshes the adapter and stores each new message in
 * MessageDb. The list view's load-more state is stopped for every result.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.MessageDb;
import com.valreria.linju.model.PushMessage;

import java.util.Iterator;
import java.util.List;

class LoadMoreNewsTask extends AsyncTask<Void, Void, List<PushMessage>> 
{

	LoadMoreNewsTask( GzLatestNewsActivity activity)
	{
		this.activity = activity;
	}
	final GzLatestNewsActivity activity;

	protected List<PushMessage> loadMoreNews(Void... params)
	{
		String flag = "";
		String lastId = "";
		// With an empty list both values stay empty strings; otherwise lastId is the id of the
		// list's last item.
		if (activity.newsList.size() != 0)
		{
			flag = "";
			lastId = String.valueOf(activity.newsList.get(activity.newsList.size() - 1).getId());
		}
		return ServerApi.getMessages(flag, lastId, false);
	}

	protected void showMoreNews(final List<PushMessage> list)
	{
		activity.newsListView.stopLoadMore();
		if (list == null)
		{
			GzLatestNewsActivity.showToastRes(R.string.load_failed);
		} 
		else if (list.size() != 0) 
		{
			// An empty result changes nothing; new items go at the end and are saved locally one
			// by one.
			activity.newsList.addAll(list);
			activity.adapter.notifyDataSetChanged();
			Iterator<PushMessage> iterator = list.iterator();
			while (iterator.hasNext())
			{
				MessageDb.getInstance().addMessage(iterator.next());
			}
		}
		super.onPostExecute(list);
	}


	@Override
	protected List<PushMessage> doInBackground(Void... params) 
	{
		return loadMoreNews(params);
	}


	@Override
	protected void onPostExecute(List<PushMessage> list) 
	{
	    showMoreNews(list);
	}

}
