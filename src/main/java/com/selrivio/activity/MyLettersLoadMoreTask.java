/*
 * Runnable posted on the MyLetters UI handler that requests notifications for the notification
 * load-more task, passing refresh false.
 */
package com.selrivio.activity;

class MyLettersLoadMoreTask implements Runnable {

	MyLettersLoadMoreTask(MyLettersLoadMoreCallback myletterloadmorecallback) {
		callback = myletterloadmorecallback;
	}

	@Override
	public void run() {
		callback.letters.requestNotifications(callback.letters.notificationLoadMoreTask, false);
	}

	final MyLettersLoadMoreCallback callback;
}
