/*
 * Refresh step for the messages tab of MyLetters. load creates an empty allMessages list and posts
 * a request for the first page with refresh true. update dismisses the progress dialog, replaces
 * messages with the staged entries, refreshes the adapter and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class MyLettersTabRefreshCallback extends ListLoadCallback {

	MyLettersTabRefreshCallback(MyLetters myletters) {
		super();
		letters = myletters;
	}

	@Override
	public void update() {
		letters.removeProgressDialog();
		letters.messages.clear();
		if (letters.allMessages != null && letters.allMessages.size() > 0) {
			letters.messages.addAll(letters.allMessages);
			letters.allMessages.clear();
		}
		letters.messageAdapter.notifyDataSetChanged();
		letters.messageListView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			letters.allMessages = new ArrayList();
			letters.uiHandler.post(new MyLettersTabRefreshTask(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final MyLetters letters;
}
