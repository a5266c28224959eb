/*
 * Runnable that reloads conversation history from offset 0 with receiveLoader, passing true.
 */
package com.selrivio.activity;

final class ReloadFirstPageTask implements Runnable
{
	final ConversationsLoadCallback loader;

	ReloadFirstPageTask(ConversationsLoadCallback loader)
	{
		this.loader = loader;
	}

	public void run()
	{
		this.loader.conversations.loadHistory(0, this.loader.conversations.receiveLoader, true);
	}
}
