/*
 * Appends the next page of letters: load() starts a new allLetters buffer and posts
 * LoadMoreLettersTask, and onLoaded() copies a non-empty buffer onto letters, refreshes the
 * adapter and empties the buffer.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class LoadMoreLettersCallback extends ListLoadCallback {
	final  MyLetters myLetters;

	LoadMoreLettersCallback(MyLetters myLetters) {
		this.myLetters = myLetters;
	}

	@Override
	public void onLoaded() {
		if (null != myLetters.allLetters && myLetters.allLetters.size() > 0) {
			myLetters.letters.addAll(myLetters.allLetters);
			myLetters.letterAdapter.notifyDataSetChanged();
			myLetters.allLetters.clear();
		}
		// The load-more indicator stops even when nothing arrived.
		myLetters.letterListView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			myLetters.allLetters = new ArrayList<>();
			myLetters.uiHandler.post(new LoadMoreLettersTask(this));
		} catch (Exception exception) {
			myLetters.allLetters.clear();
			myLetters.showToastInThread(exception.getMessage());
		}
	}
}
