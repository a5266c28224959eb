package com.welbelio.lu.activity;

/**
 * BeautyWaterFallPageBack: lets the next bottom of the waterfall load more again.
 */
class ResetLoadingTask implements Runnable {

	final BeautyWaterFallPageBack activity;

	ResetLoadingTask(BeautyWaterFallPageBack activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingMore = false;
	}
}
