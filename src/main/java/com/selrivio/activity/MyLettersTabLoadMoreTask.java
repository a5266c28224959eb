/*
 * Runnable posted on the MyLetters UI handler that requests messages for the message load-more
 * task, passing refresh false.
 */
package com.selrivio.activity;

class MyLettersTabLoadMoreTask implements Runnable {

	MyLettersTabLoadMoreTask(MyLettersTabLoadMoreCallback myletterstabloadmorecallback) {
		callback = myletterstabloadmorecallback;
	}

	@Override
	public void run() {
		callback.letters.requestMessages(callback.letters.messageLoadMoreTask, false);
	}

	final MyLettersTabLoadMoreCallback callback;
}
