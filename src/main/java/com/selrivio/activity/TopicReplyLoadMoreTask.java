/*
 * Runnable that loads the next replies page with topicLoader, passing false.
 */
package com.selrivio.activity;

final class TopicReplyLoadMoreTask implements Runnable
{
	final TopicReplyLoadMoreCallback callback;

	TopicReplyLoadMoreTask(TopicReplyLoadMoreCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadReplies(this.callback.activity.topicLoader, false);
	}
}
