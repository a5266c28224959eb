/*
 * Requests tips from the start, passing 0, letterRefreshTask and true, which pairs with
 * RefreshLettersCallback clearing the list.
 */
package com.selrivio.activity;

class RefreshLettersTask implements Runnable {
	final  RefreshLettersCallback callback;

	RefreshLettersTask(
			 RefreshLettersCallback callback) {
		this.callback=callback;
	}

	@Override
	public void run() {
		callback.myLetters.requestReceiveTips(0, callback.myLetters.letterRefreshTask,
				true);
	}
}
