/*
 * Maps refresh and load-more gestures on the notification list onto the MyLetters data loader's
 * notification refresh and load-more tasks.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class MyLettersPullListener implements ActionListener {

	MyLettersPullListener(MyLetters myletters) {
		letters = myletters;
	}

	@Override
	public void onRefresh() {
		letters.dataLoader.execute(letters.notificationRefreshTask);
	}

	@Override
	public void onLoadMore() {
		letters.dataLoader.execute(letters.notificationLoadMoreTask);
	}

	final MyLetters letters;
}
