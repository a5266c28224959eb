/*
 * Runnable that requests the next followings page, using the count already shown as the offset;
 * for example, 20 rows loaded means offset 20.
 */
package com.selrivio.activity;

final class AttentionLoadMoreTask implements Runnable
{

	final AttentionLoadMoreCallback callback;

	AttentionLoadMoreTask(AttentionLoadMoreCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadFollowings(this.callback.activity.follows.size(), this.callback.activity.loadTask, false);
	}
}
