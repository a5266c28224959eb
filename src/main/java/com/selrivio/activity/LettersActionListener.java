/*
 * Connects the letters list gestures to the dataLoader: pull-to-refresh executes letterRefreshTask
 * and load-more executes letterLoadMoreTask.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class LettersActionListener implements ActionListener {
	final  MyLetters myLetters;

	LettersActionListener( MyLetters myLetters) {
		this.myLetters = myLetters;
	}
	@Override
	public void onRefresh() {
		myLetters.dataLoader.execute(myLetters.letterRefreshTask);
	}

	@Override
	public void onLoadMore() {
		myLetters.dataLoader.execute(myLetters.letterLoadMoreTask);
	}
}
