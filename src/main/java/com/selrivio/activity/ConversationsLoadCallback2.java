/*
 * Loads older conversation messages. load() makes a fresh recentMessages list and posts a task
 * that fetches history from the current message count, and onLoaded() appends the results to
 * messages.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class ConversationsLoadCallback2 extends ListLoadCallback
{
	final MyLettersConversations conversations;

	ConversationsLoadCallback2(MyLettersConversations conversations)
	{
		super();
		this.conversations = conversations;
	}

	@Override
	public void onLoaded()
	{
		// The selection index is 0 when nothing arrived, or else the number of messages just
		// appended; for example, 15 new messages selects row 15.
		int position = 0;
		if (this.conversations.recentMessages != null && this.conversations.recentMessages.size() > 0)
		{
			this.conversations.messages.addAll(this.conversations.recentMessages);
			position = this.conversations.recentMessages.size();
			this.conversations.chatAdapter.notifyDataSetChanged();
			this.conversations.recentMessages.clear();
		}
		this.conversations.listView.stopLoadMore();
		this.conversations.listView.setSelection(position);
	}

	@Override
	public void load()
	{
		try
		{
			conversations.recentMessages = new ArrayList<>();
			// The fetch is posted to the activity's handler rather than run here, so load()
			// returns at once.
			conversations.uiHandler.post(new ConversationsLoadTask(this));

		}catch (Exception e){
			this.conversations.recentMessages.clear();
			e.printStackTrace();
		}
	}
}
