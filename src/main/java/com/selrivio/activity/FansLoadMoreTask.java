/*
 * Requests the next fans page starting at the current followList size; for example, 20 loaded
 * entries give a request from 20.
 */
package com.selrivio.activity;

class FansLoadMoreTask implements Runnable {
	final FansLoadMoreCallback callback;

	FansLoadMoreTask(FansLoadMoreCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fans.loadFollowers(callback.fans.followList.size(),
				callback.fans.loadMoreRequest, false);
	}
}
