/*
 * Runnable that loads history starting at the number of messages already held, using recentLoader
 * and passing false.
 */
package com.selrivio.activity;

final class ConversationsLoadTask implements Runnable
{
	final ConversationsLoadCallback2 callback;

	ConversationsLoadTask(ConversationsLoadCallback2 callback)
	{
		this.callback = callback;
	}

	public void run()
	{
		callback.conversations.loadHistory(this.callback.conversations.messages.size(),
			this.callback.conversations.recentLoader, false);
	}
}
