/*
 * Refresh for MyNotifications: load starts a new allNotices buffer and requests the newest notices
 * with true, and update removes the dialog and replaces the shown notices.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * MyNotifications's refresh: the newest notices replace the ones shown.
 */
class MyNotificationsRefreshListener extends ListLoadCallback {

	final MyNotifications activity;

	MyNotificationsRefreshListener(MyNotifications activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.allNotices = new ArrayList<>();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadNotifications(activity.messageRefreshCallback, true);
			}
		});
	}

	@Override
	public void update() {
		activity.removeProgressDialog();
		// Clearing before addAll makes the refreshed page the whole list; the buffer is emptied
		// afterwards for the next load.
		activity.notices.clear();
		activity.notices.addAll(activity.allNotices);
		activity.allNotices.clear();
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopRefresh();
	}
}
