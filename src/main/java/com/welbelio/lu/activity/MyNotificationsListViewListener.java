/*
 * Routes MyNotifications's pull gestures through netManager: a pull down runs
 * messageRefreshCallback and a pull up runs noticeRefreshCallback.
 */
package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps MyNotifications's pull gestures to its refresh and load-more requests.
 */
class MyNotificationsListViewListener implements ActionListener {

	final MyNotifications activity;

	MyNotificationsListViewListener(MyNotifications activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.netManager.execute(activity.messageRefreshCallback);
	}

	@Override
	public void onLoadMore() {
		activity.netManager.execute(activity.noticeRefreshCallback);
	}
}
