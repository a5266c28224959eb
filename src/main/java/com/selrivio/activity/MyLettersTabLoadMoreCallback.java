/*
 * Load-more step for the messages tab of MyLetters. load gives allMessages a fresh staging list
 * and posts a request for the next page with refresh false. update appends the staged messages,
 * refreshes the adapter, clears the staging list and stops the load-more indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class MyLettersTabLoadMoreCallback extends ListLoadCallback {

	MyLettersTabLoadMoreCallback(MyLetters myletters) {
		super();
		letters = myletters;
	}

	@Override
	public void update() {
		if (letters.allMessages != null && letters.allMessages.size() > 0) {
			letters.messages.addAll(letters.allMessages);
			letters.messageAdapter.notifyDataSetChanged();
			letters.allMessages.clear();
		}
		letters.messageListView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			letters.allMessages = new ArrayList();
			letters.uiHandler.post(new MyLettersTabLoadMoreTask(this));
		} catch (Exception exception) {
			letters.allMessages.clear();
			letters.showToastInThread(exception.getMessage());
		}
	}

	final MyLetters letters;
}
