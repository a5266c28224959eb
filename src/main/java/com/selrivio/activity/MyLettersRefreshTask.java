/*
 * Runnable posted on the MyLetters UI handler that requests notifications for the notification
 * refresh task, passing refresh true.
 */
package com.selrivio.activity;

class MyLettersRefreshTask implements Runnable {

	MyLettersRefreshTask(MyLettersRefreshCallback myletterrefreshcallback) {
		callback = myletterrefreshcallback;
	}

	@Override
	public void run() {
		callback.letters.requestNotifications(callback.letters.notificationRefreshTask, true);
	}

	final MyLettersRefreshCallback callback;
}
