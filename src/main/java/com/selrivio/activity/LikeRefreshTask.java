/*
 * Runnable that loads liked users from offset 0 using topicRefresher, passing true.
 */
package com.selrivio.activity;

final class LikeRefreshTask implements Runnable
{

	final LikeRefreshCallback callback;

	LikeRefreshTask(LikeRefreshCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadLikedUsers(0, this.callback.activity.topicRefresher, true);
	}
}
