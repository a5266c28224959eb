/*
 * Runnable that calls loadTribeHot with 0, the recommend loader and true.
 */
package com.selrivio.activity;

class ReloadTask implements Runnable {
	final ReloadCallback callback;

	ReloadTask(ReloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.host
				.loadTribeHot(0, callback.host.recommendLoader, true);
	}
}
