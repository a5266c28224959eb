/*
 * Runnable that calls the host's loadPosts with its load-more request and false.
 */
package com.selrivio.activity;

class DetailLoadTask implements Runnable {
	final DetailLoadCallback callback;

	DetailLoadTask(DetailLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.host.loadPosts(callback.host.loadMoreRequest, false);
	}
}
