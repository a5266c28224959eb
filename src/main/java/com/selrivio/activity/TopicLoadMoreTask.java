/*
 * Runnable that loads the next topics page with topicLoader, passing false.
 */
package com.selrivio.activity;

final class TopicLoadMoreTask implements Runnable
{
	final TopicLoadMoreCallback callback;

	TopicLoadMoreTask(TopicLoadMoreCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadTopics(this.callback.activity.topicLoader, false);
	}
}
