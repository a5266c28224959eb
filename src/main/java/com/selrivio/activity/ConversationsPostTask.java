/*
 * Same relay as the poll task but for text: posting ConversationsNestedTask to uiHandler makes
 * sendText run on that handler's thread.
 */
package com.selrivio.activity;

class ConversationsPostTask implements Runnable {
	final  MyLettersConversations conversations;

	ConversationsPostTask(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void run() {
		conversations.uiHandler.post(new ConversationsNestedTask(this));
	}
}
