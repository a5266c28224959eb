/*
 * Runnable that reloads topics with topicRefresher, passing true.
 */
package com.selrivio.activity;

final class TopicRefreshTask implements Runnable
{
	final TopicRefreshCallback2 callback;

	TopicRefreshTask(TopicRefreshCallback2 callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadTopics(this.callback.activity.topicRefresher, true);
	}
}
