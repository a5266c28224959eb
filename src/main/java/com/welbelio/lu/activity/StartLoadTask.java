package com.welbelio.lu.activity;

/**
 * Starts ShoppingRecentActivities' first load once its views exist.
 */
class StartLoadTask implements Runnable {

	final ShoppingRecentActivities activity;

	StartLoadTask(ShoppingRecentActivities activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadRecentActivities();
	}
}
