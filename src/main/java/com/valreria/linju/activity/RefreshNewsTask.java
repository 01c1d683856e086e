/*
 * Pull-to-refresh task for the news list. It asks the server for messages relative to the first
 * loaded message and puts new ones at the top of newsList. It then rewrites MessageDb with the
 * whole list, and the refresh state is stopped for every result.
 */
package com.valreria.linju.activity;

import android.os.AsyncTask;

import com.valreria.linju.R;
import com.valreria.linju.api.ServerApi;
import com.valreria.linju.data.MessageDb;
import com.valreria.linju.model.PushMessage;

import java.util.Iterator;
import java.util.List;

class RefreshNewsTask extends AsyncTask<Void, Void, List<PushMessage>> {

	RefreshNewsTask(GzLatestNewsActivity activity)
	{
		this.activity = activity;
	}

	final GzLatestNewsActivity activity;

	protected List<PushMessage> loadLatestNews(Void... params)
	{
		// An empty list sends flag "0" with an empty id; otherwise flag "1" with the first item's
		// id, e.g. a list starting with id 42 sends ("1", "42").
		String flag = activity.newsList.size() != 0 ? "1" : "0";
		String newestId = activity.newsList.size() != 0 ? String.valueOf(activity.newsList.get(0).getId())
		                : "";
		return ServerApi.getMessages(flag, newestId, false);
	}

	protected void showRefreshedNews(final List<PushMessage> list)
	{
		activity.newsListView.stopRefresh();
		if (list == null)
		{
			GzLatestNewsActivity.showToastRes(R.string.load_failed);
		}
		else if (list.size() != 0)
		{
			// Inserting at index 0 places the received items, in their received order, above the
			// existing ones.
			activity.newsList.addAll(0, list);
			activity.adapter.notifyDataSetChanged();
			// rewrite the whole local cache with the current list
			MessageDb.getInstance().clearMessages();
			PushMessage message;
			// The update clause saves each message after the body reads it, so every item of
			// newsList, old and new, is stored in list order.
			for (Iterator<PushMessage> iterator = activity.newsList.iterator(); iterator.hasNext(); MessageDb.getInstance().addMessage(
			                message))
			{
				message = iterator.next();
			}

		}
		super.onPostExecute(list);
	}


	@Override
	protected List<PushMessage> doInBackground(Void... params)
	{
		return loadLatestNews(params);
	}

	@Override
	protected void onPostExecute(List<PushMessage> list)
	{
		showRefreshedNews(list);
	}


}
