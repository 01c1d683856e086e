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

	LoadMoreNewsTask( GzLatestNewsActivity gzlatestnewsactivity)
	{
		activity = gzlatestnewsactivity;
	}
	final GzLatestNewsActivity activity;

	protected List<PushMessage> loadMoreNews(java.lang.Void avoid[])
	{
		String s = "";
		String s1 = "";
		if (activity.newsList.size() != 0)
		{
			s = "";
			List<PushMessage> list = activity.newsList;
			int i = activity.newsList.size() - 1;
			s1 = String.valueOf(((PushMessage) list.get(i)).getId());
		}
		return ServerApi.getMessages(s, s1, false);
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
			activity.newsList.addAll(list);
			activity.adapter.notifyDataSetChanged();
			Iterator<PushMessage> iterator = list.iterator();
			while (iterator.hasNext())
			{
				PushMessage pushmessage = (PushMessage) iterator.next();
				MessageDb.getInstance().addMessage(pushmessage);
			}
		}
		super.onPostExecute(list);
	}


	@Override
	protected List<PushMessage> doInBackground(java.lang.Void aavoid[]) 
	{
		return loadMoreNews(aavoid);
	}


	@Override
	protected void onPostExecute(List<PushMessage> list) 
	{
	    showMoreNews(list);
	}

}
