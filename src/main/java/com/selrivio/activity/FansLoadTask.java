/*
 * Requests the fans list starting at 0 with refreshRequest and true, which is the full-refresh
 * path.
 */
package com.selrivio.activity;

class FansLoadTask implements Runnable {
	final FansLoadCallback callback;

	FansLoadTask(FansLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fans.loadFollowers(0, callback.fans.refreshRequest, true);
	}
}
