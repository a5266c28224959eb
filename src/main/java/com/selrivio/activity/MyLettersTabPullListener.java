/*
 * Maps refresh and load-more gestures on the message list onto the MyLetters data loader's message
 * refresh and load-more tasks.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class MyLettersTabPullListener implements ActionListener {

	MyLettersTabPullListener(MyLetters myletters) {
		letters = myletters;
	}

	@Override
	public void onRefresh() {
		letters.dataLoader.execute(letters.messageRefreshTask);
	}

	@Override
	public void onLoadMore() {
		letters.dataLoader.execute(letters.messageLoadMoreTask);
	}

	final MyLetters letters;
}
