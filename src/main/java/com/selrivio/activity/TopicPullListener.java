/*
 * Routes pull gestures on the topic list to the sync manager. A refresh runs topicRefresher;
 * load-more runs topicLoader.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

final class TopicPullListener implements ActionListener
{
	final MyTopic activity;

	TopicPullListener(MyTopic activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		this.activity.syncManager.execute(this.activity.topicRefresher);
	}

	@Override
	public void onLoadMore()
	{
		this.activity.syncManager.execute(this.activity.topicLoader);
	}
}
