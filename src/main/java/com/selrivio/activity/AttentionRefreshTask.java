/*
 * Runnable that fetches followings from offset 0 with the refresh loader, passing true as the last
 * argument.
 */
package com.selrivio.activity;

final class AttentionRefreshTask implements Runnable
{

	final AttentionRefreshCallback callback;

	AttentionRefreshTask(AttentionRefreshCallback callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.callback.activity.loadFollowings(0, this.callback.activity.refreshTask, true);
	}
}
