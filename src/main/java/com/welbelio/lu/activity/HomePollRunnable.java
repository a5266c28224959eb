package com.welbelio.lu.activity;

/**
 * HomeViewPager's horn clock: hands message 0 straight to its handler, which loads the newest horn
 * and comes back after hornNewestInterval.
 */
class HomePollRunnable implements Runnable {

	final HomeViewPager activity;

	HomePollRunnable(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pendingMessage.what = 0;
		activity.handler.handleMessage(activity.pendingMessage);
	}
}
