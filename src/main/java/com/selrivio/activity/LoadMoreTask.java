/*
 * Runnable that calls loadTribeHot with the current topic count, the tribe-hot loader and false.
 */
package com.selrivio.activity;

class LoadMoreTask implements Runnable {
	final LoadMoreCallback callback;

	LoadMoreTask(LoadMoreCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.host
				.loadTribeHot(callback.host.topics.size(), callback.host.tribeHotLoader, false);
	}
}
