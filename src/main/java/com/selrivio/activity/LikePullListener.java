/*
 * Routes pull gestures on the liked-users list to the sync manager. A refresh notifies the adapter
 * and then runs topicRefresher; load-more runs topicLoader.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

final class LikePullListener implements ActionListener
{

	final PersonLike activity;

	LikePullListener(PersonLike activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		this.activity.likeAdapter.notifyDataSetChanged();
		this.activity.syncManager.execute(this.activity.topicRefresher);
	}

	@Override
	public void onLoadMore()
	{
		this.activity.syncManager.execute(this.activity.topicLoader);
	}
}
