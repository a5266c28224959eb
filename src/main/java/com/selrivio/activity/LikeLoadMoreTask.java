/*
 * Runnable that loads liked users starting at the number already shown, using topicLoader and
 * passing false.
 */
package com.selrivio.activity;

final class LikeLoadMoreTask implements Runnable
{

	final LikeLoadMoreCallback callback;

	LikeLoadMoreTask(LikeLoadMoreCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadLikedUsers(this.callback.activity.likedUsers.size(), this.callback.activity.topicLoader, false);
	}
}
