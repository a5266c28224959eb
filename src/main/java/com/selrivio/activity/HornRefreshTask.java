/*
 * Runnable that calls loadHorns with 0, the top task loader and true.
 */
package com.selrivio.activity;

class HornRefreshTask implements Runnable {
	final HornRefreshCallback callback;

	HornRefreshTask(HornRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.horns.loadHorns(0, callback.horns.topTaskLoader,
				true);
	}
}
