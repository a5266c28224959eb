/*
 * Refresh step for the notification tab of MyLetters. load posts a task that requests the first
 * page with refresh true. update dismisses the progress dialog, replaces notifications with
 * whatever was staged in allNotifications, refreshes the adapter and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class MyLettersRefreshCallback extends ListLoadCallback {

	MyLettersRefreshCallback(MyLetters myletters) {
		super();
		letters = myletters;
	}

	@Override
	public void update() {
		letters.removeProgressDialog();
		letters.notifications.clear();
		if (letters.allNotifications != null && letters.allNotifications.size() > 0) {
			letters.notifications.addAll(letters.allNotifications);
			letters.allNotifications.clear();
		}
		// The adapter is notified even when the page was empty, so the cleared list is redrawn.
		letters.notificationAdapter.notifyDataSetChanged();
		letters.notificationListView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			// Fresh staging list per load, filled by the response handler before it calls
			// update.
			letters.allNotifications = new ArrayList();
			letters.uiHandler.post(new MyLettersRefreshTask(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final MyLetters letters;
}
