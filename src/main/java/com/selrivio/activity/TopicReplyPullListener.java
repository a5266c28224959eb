/*
 * Routes pull gestures on the reply list to the sync manager. A refresh runs topicRefresher;
 * load-more runs topicLoader.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

final class TopicReplyPullListener implements ActionListener
{
	final MyTopicReply activity;

	TopicReplyPullListener(MyTopicReply activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		this.activity.syncManager.execute(activity.topicRefresher);
	}

	@Override
	public void onLoadMore()
	{
		this.activity.syncManager.execute(this.activity.topicLoader);
	}
}
