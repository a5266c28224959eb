/*
 * Load-more step for the notification tab of MyLetters. load gives allNotifications a fresh
 * staging list and posts a request for the next page with refresh false. update appends the staged
 * notifications, refreshes the adapter, clears the staging list and stops the load-more indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class MyLettersLoadMoreCallback extends ListLoadCallback {

	MyLettersLoadMoreCallback(MyLetters myletters) {
		super();
		letters = myletters;
	}

	@Override
	public void update() {
		if (letters.allNotifications != null && letters.allNotifications.size() > 0) {
			letters.notifications.addAll(letters.allNotifications);
			letters.notificationAdapter.notifyDataSetChanged();
			letters.allNotifications.clear();
		}
		letters.notificationListView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			letters.allNotifications = new ArrayList();
			letters.uiHandler.post(new MyLettersLoadMoreTask(this));
		} catch (Exception exception) {
			letters.allNotifications.clear();
			letters.showToastInThread(exception.getMessage());
		}
	}

	final MyLetters letters;
}
