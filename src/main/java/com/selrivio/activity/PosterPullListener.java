/*
 * Routes pull gestures on the reply list to the sync manager. A refresh runs replyRefresher;
 * load-more runs replyLoader.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

final class PosterPullListener implements ActionListener
{
	final MyTopic activity;

	PosterPullListener(MyTopic activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		this.activity.syncManager.execute(this.activity.replyRefresher);
	}

	@Override
	public void onLoadMore()
	{
		this.activity.syncManager.execute(this.activity.replyLoader);
	}
}
