/*
 * Can run on any thread; it only posts ConversationsPollNestedTask to uiHandler, so sendReward
 * itself runs on that handler's Looper thread.
 */
package com.selrivio.activity;

class ConversationsPollTask implements Runnable {
	final  MyLettersConversations conversations;

	ConversationsPollTask(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void run() {
		conversations.uiHandler.post(new ConversationsPollNestedTask(this));
	}
}
