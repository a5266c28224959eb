/*
 * Load-more for MyNotifications: load gives allNotices a new list and requests the next notices
 * with false, and update appends them and stops the load-more indicator.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * MyNotifications's load-more: the notices after the last one shown are appended.
 */
class MyNotificationsLoadListener extends ListLoadCallback {

	final MyNotifications activity;

	MyNotificationsLoadListener(MyNotifications activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		// The list is renewed before the request is posted, so the response handler starts filling
		// it from empty.
		activity.allNotices = new ArrayList<>();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadNotifications(activity.noticeRefreshCallback, false);
			}
		});
	}

	@Override
	public void update() {
		activity.notices.addAll(activity.allNotices);
		activity.allNotices.clear();
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopLoadMore();
	}
}
