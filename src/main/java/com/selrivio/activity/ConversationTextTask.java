/*
 * Captures a text at construction and, when run, passes it to the activity's sendWithImages on
 * whichever thread executes the task.
 */
package com.selrivio.activity;

class ConversationTextTask implements Runnable {
	final  MyLettersConversations conversations;
	private final String text;

	ConversationTextTask(
			 MyLettersConversations convs, String content) {
		conversations = convs;
		this.text=content;
	}

	@Override
	public void run() {
		conversations.sendWithImages(text);
	}
}
