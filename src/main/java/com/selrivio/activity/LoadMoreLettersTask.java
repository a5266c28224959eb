/*
 * Requests tips with the current letter count as the first argument, letterLoadMoreTask, and
 * false; with 20 letters shown, 20 is passed.
 */
package com.selrivio.activity;

class LoadMoreLettersTask implements Runnable {
	final  LoadMoreLettersCallback callback;

	LoadMoreLettersTask(
			 LoadMoreLettersCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.myLetters.requestReceiveTips(callback.myLetters.letters.size(),
				callback.myLetters.letterLoadMoreTask, false);
	}
}
