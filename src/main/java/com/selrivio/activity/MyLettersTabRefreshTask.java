/*
 * Runnable posted on the MyLetters UI handler that requests messages for the message refresh task,
 * passing refresh true.
 */
package com.selrivio.activity;

class MyLettersTabRefreshTask implements Runnable {

	MyLettersTabRefreshTask(MyLettersTabRefreshCallback myletterstabrefreshcallback) {
		callback = myletterstabrefreshcallback;
	}

	@Override
	public void run() {
		callback.letters.requestMessages(callback.letters.messageRefreshTask, true);
	}

	final MyLettersTabRefreshCallback callback;
}
