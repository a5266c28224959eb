/*
 * Runnable that requests the next replies page with replyLoader, passing false.
 */
package com.selrivio.activity;

final class PosterLoadMoreTask implements Runnable
{

	final PosterLoadMoreCallback callback;

	PosterLoadMoreTask(PosterLoadMoreCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadReplies(this.callback.activity.replyLoader, false);
	}
}
