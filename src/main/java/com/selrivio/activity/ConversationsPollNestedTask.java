/*
 * Posted by ConversationsPollTask onto uiHandler; when run, it calls the activity's sendReward on
 * that handler's thread.
 */
package com.selrivio.activity;

class ConversationsPollNestedTask implements Runnable {
	final  ConversationsPollTask pollTask;

	ConversationsPollNestedTask(
			 ConversationsPollTask task) {
		pollTask=task;
	}

	@Override
	public void run() {
		pollTask.conversations.sendReward();
	}
}
