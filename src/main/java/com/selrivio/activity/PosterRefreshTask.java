/*
 * Runnable that reloads replies with replyRefresher, passing true.
 */
package com.selrivio.activity;

final class PosterRefreshTask implements Runnable
{
	final PosterRefreshCallback callback;

	PosterRefreshTask(PosterRefreshCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadReplies(this.callback.activity.replyRefresher, true);
	}
}
