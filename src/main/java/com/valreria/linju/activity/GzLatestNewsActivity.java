/*
 * Shows the community message list. On creation it fills the list from messages stored locally
 * through MessageDb and then starts a refresh task right away. The list view's pull-to-refresh and
 * load-more gestures each start their own task with this activity. The back bar finishes the
 * activity.
 */
package com.valreria.linju.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valreria.linju.R;
import com.valreria.linju.data.MessageDb;
import com.valreria.linju.model.PushMessage;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class GzLatestNewsActivity extends GzBaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	private LinearLayout backLayout;
	XListView newsListView;
	NewsAdapter adapter = null;
	List<PushMessage> newsList = null;
	
	private void initViews() {
		backLayout = (LinearLayout)findViewById(R.id.ll_top_back);
		backLayout.setOnClickListener(this);
		
		newsListView = (XListView)findViewById(R.id.fg_news_listview);
		newsListView.setXListViewListener(this);
		adapter = new NewsAdapter(this);
		newsListView.setAdapter(adapter);
	}
	/**
	 * The cached messages are shown before RefreshNewsTask starts, so the screen is not empty
	 * while the refresh runs. This needs the adapter that initViews creates, so initViews must run
	 * first.
	 */
	private void loadData() {
		/*
		 *从本地取消息数据
		 */
		newsList = new ArrayList<>();
		newsList.addAll(MessageDb.getInstance().getMessages());
		adapter.notifyDataSetChanged();
		
		/*
		 *刷新消息数据
		 */
		onRefresh();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_top_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lates_news);
		
		initViews();
		loadData();
	}
	@Override
	public void onLoadMore() {
		new LoadMoreNewsTask(this).execute();
	}
	@Override
	public void onRefresh() {
		new RefreshNewsTask(this).execute();
	}

}
