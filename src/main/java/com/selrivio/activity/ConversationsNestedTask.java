/*
 * Runs on uiHandler's thread after ConversationsPostTask posts it, and triggers the activity's
 * sendText there.
 */
package com.selrivio.activity;

class ConversationsNestedTask implements Runnable {
	final  ConversationsPostTask postTask;

	ConversationsNestedTask(
			 ConversationsPostTask task) {
		postTask=task;
	}

	@Override
	public void run() {
		postTask.conversations.sendText();
	}
}
