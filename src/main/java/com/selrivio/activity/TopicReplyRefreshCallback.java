/*
 * Reloads replies from the start. load() resets replyCache and posts a refresh task, and
 * onLoaded() swaps replies for the cache and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class TopicReplyRefreshCallback extends ListLoadCallback
{

	final MyTopicReply activity;

	TopicReplyRefreshCallback(MyTopicReply myTopicReply)
	{
		super();
		this.activity = myTopicReply;
	}

	@Override
	public void onLoaded()
	{
		activity.removeProgressDialog();
		// replies is replaced only when the cache has items, so an empty result keeps the old
		// rows.
		if (activity.replyCache != null && activity.replyCache.size() > 0)
		{
			activity.replies.clear();
			activity.replies.addAll(activity.replyCache);
			activity.replyListAdapter.notifyDataSetChanged();
			activity.replyCache.clear();
		}
		this.activity.replyListView.stopRefresh();
	}

	@Override
	public void load()
	{
		try
		{
			activity.replyCache = new ArrayList<>();
			activity.handler.post(new TopicReplyRefreshTask(this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
