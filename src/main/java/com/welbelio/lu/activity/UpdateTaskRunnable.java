package com.welbelio.lu.activity;

/**
 * ShoppingRecentActivities' clock: once a second it asks the handler to redraw the countdowns.
 */
class UpdateTaskRunnable implements Runnable {

	final ShoppingRecentActivities activity;

	UpdateTaskRunnable(ShoppingRecentActivities activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
		activity.handler.postDelayed(this, 1000);
	}
}
