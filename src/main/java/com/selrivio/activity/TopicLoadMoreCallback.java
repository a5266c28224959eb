/*
 * Appends more of the user's topics. load() resets topicCache and posts a task that calls
 * loadTopics with topicLoader, and onLoaded() moves the cache onto topics and refreshes the
 * adapter.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class TopicLoadMoreCallback extends ListLoadCallback
{
	final MyTopic activity;

	TopicLoadMoreCallback(MyTopic activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		if (this.activity.topicCache != null && this.activity.topicCache.size() > 0)
		{
			this.activity.topics.addAll(this.activity.topicCache);
			this.activity.topicListAdapter.notifyDataSetChanged();
			this.activity.topicCache.clear();
		}
		this.activity.topicListView.stopLoadMore();
	}

	@Override
	public void load()
	{
		try
		{
			this.activity.topicCache = new ArrayList<>();
			this.activity.handler.post(new TopicLoadMoreTask(this));
		}catch (Exception e){
			// If posting fails, the fresh cache is emptied and a toast is shown.
			this.activity.topicCache.clear();
			this.activity.showToastInThread(e.getMessage());
		}
	}
}
