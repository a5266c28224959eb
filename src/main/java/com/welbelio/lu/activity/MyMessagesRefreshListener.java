/*
 * Refresh for MyMessages: load starts a fresh buffer and asks for the newest page with true, and
 * update drops the dialog and replaces the shown messages with the buffer.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * MyMessages's refresh: the newest messages replace the ones shown.
 */
class MyMessagesRefreshListener extends ListLoadCallback {

	final MyMessages activity;

	MyMessagesRefreshListener(MyMessages activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.allMessages = new ArrayList<>();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadMessages(activity.messageRefreshCallback, true);
			}
		});
	}

	@Override
	public void update() {
		activity.removeProgressDialog();
		// Clear then addAll, so the new page replaces the old list rather than extending it; the
		// buffer is then emptied.
		activity.messages.clear();
		activity.messages.addAll(activity.allMessages);
		activity.allMessages.clear();
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopRefresh();
	}
}
