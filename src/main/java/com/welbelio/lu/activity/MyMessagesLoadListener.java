/*
 * Load-more for MyMessages: load starts a fresh allMessages buffer and requests the next page, and
 * update appends the buffer and ends the load-more indicator.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * MyMessages's load-more: the messages after the last one shown are appended.
 */
class MyMessagesLoadListener extends ListLoadCallback {

	final MyMessages activity;

	MyMessagesLoadListener(MyMessages activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		// The buffer is replaced before the request is posted, so the response handler fills an
		// empty list.
		activity.allMessages = new ArrayList<>();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadMessages(activity.noticeRefreshCallback, false);
			}
		});
	}

	@Override
	public void update() {
		activity.messages.addAll(activity.allMessages);
		activity.allMessages.clear();
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopLoadMore();
	}
}
