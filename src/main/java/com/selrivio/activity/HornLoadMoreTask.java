/*
 * Runnable that calls loadHorns with the current horn count, the bottom task loader and false.
 */
package com.selrivio.activity;

class HornLoadMoreTask implements Runnable {
	final HornLoadMoreCallback callback;

	HornLoadMoreTask(HornLoadMoreCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.horns.loadHorns(callback.horns.horns.size(),
				callback.horns.bottomTaskLoader, false);
	}
}
