/*
 * Runnable that reloads replies with topicRefresher, passing true.
 */
package com.selrivio.activity;

final class TopicReplyRefreshTask implements Runnable
{

	final TopicReplyRefreshCallback callback;

	TopicReplyRefreshTask(TopicReplyRefreshCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadReplies(this.callback.activity.topicRefresher, true);
	}
}
