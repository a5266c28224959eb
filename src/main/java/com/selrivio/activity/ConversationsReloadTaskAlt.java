/*
 * Runnable that calls the activity's uploadImages when run; its body matches
 * ConversationsReloadTask.
 */
package com.selrivio.activity;

class ConversationsReloadTaskAlt implements Runnable {
	final  MyLettersConversations conversations;

	ConversationsReloadTaskAlt(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void run() {
		conversations.uploadImages();
	}
}
