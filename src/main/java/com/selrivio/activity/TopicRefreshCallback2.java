/*
 * Reloads topics from the start. load() resets topicCache and posts a refresh task, and onLoaded()
 * swaps topics for the cache and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class TopicRefreshCallback2 extends ListLoadCallback
{
	final MyTopic activity;

	TopicRefreshCallback2(MyTopic myTopic)
	{
		super();
		this.activity = myTopic;
	}

	@Override
	public void onLoaded()
	{
		activity.removeProgressDialog();
		// topics is replaced only when the cache is non-empty, so an empty reply keeps the current
		// list.
		if (activity.topicCache != null && activity.topicCache.size() > 0)
		{
			activity.topics.clear();
			activity.topics.addAll(activity.topicCache);
			activity.topicListAdapter.notifyDataSetChanged();
			activity.topicCache.clear();
		}
		this.activity.topicListView.stopRefresh();

	}

	@Override
	public void load()
	{
		try
		{
			activity.topicCache = new ArrayList<>();
			activity.handler.post(new TopicRefreshTask(this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
