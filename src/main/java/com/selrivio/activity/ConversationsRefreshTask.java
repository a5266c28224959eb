/*
 * Reuses the activity's shared emptyMessage, stamps it with code 100 and calls
 * uiHandler.handleMessage directly, so the reload logic runs synchronously on the calling thread.
 */
package com.selrivio.activity;

class ConversationsRefreshTask implements Runnable {
	final  MyLettersConversations conversations;

	ConversationsRefreshTask(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void run() {
		conversations.emptyMessage.what = 100;
		conversations.uiHandler.handleMessage(conversations.emptyMessage);
	}
}
