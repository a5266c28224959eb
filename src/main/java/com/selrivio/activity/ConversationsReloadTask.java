/*
 * Runnable whose only job is to call the activity's uploadImages on the thread that executes it.
 */
package com.selrivio.activity;

class ConversationsReloadTask implements Runnable {
	final  MyLettersConversations conversations;

	ConversationsReloadTask(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void run() {
		conversations.uploadImages();
	}
}
