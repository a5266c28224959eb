/*
 * Appends more replies on the reply screen. load() resets replyCache and posts a task that calls
 * loadReplies with topicLoader, and onLoaded() moves the cache onto replies.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class TopicReplyLoadMoreCallback extends ListLoadCallback
{

	final MyTopicReply activity;

	TopicReplyLoadMoreCallback(MyTopicReply activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		if (this.activity.replyCache != null && this.activity.replyCache.size() > 0)
		{
			this.activity.replies.addAll(this.activity.replyCache);
			this.activity.replyListAdapter.notifyDataSetChanged();
			this.activity.replyCache.clear();
		}
		this.activity.replyListView.stopLoadMore();
	}

	@Override
	public void load()
	{
		try
		{
			activity.replyCache = new ArrayList<>();
			activity.handler.post(new TopicReplyLoadMoreTask(this));
		} catch (Exception e) {
			// If posting fails, the fresh cache is emptied and the message is shown as a toast.
			activity.replyCache.clear();
			activity.showToastInThread(e.getMessage());
			e.printStackTrace();
		}
	}
}
