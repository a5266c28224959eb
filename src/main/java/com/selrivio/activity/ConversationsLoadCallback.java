/*
 * Reloads a conversation's first page: load() starts a fresh recentMessages buffer and posts
 * ReloadFirstPageTask to uiHandler, and onLoaded() moves that buffer into the displayed messages
 * list. If the buffer is empty, the shown list ends up empty.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class ConversationsLoadCallback extends ListLoadCallback {
	final  MyLettersConversations conversations;

	ConversationsLoadCallback(
			 MyLettersConversations convs) {
		conversations=convs;
	}
	@Override
	public void onLoaded() {
		conversations.messages.clear();
		if (null != conversations.recentMessages && conversations.recentMessages.size() > 0) {
			conversations.messages.addAll(conversations.recentMessages);
			// The buffer is emptied after copying so that its entries are not added a second time.
			conversations.recentMessages.clear();
		}
		conversations.chatAdapter.notifyDataSetChanged();
		conversations.listView.stopRefresh();
		// Scrolls to the last row so that the newest message is in view.
		conversations.listView.setSelection(conversations.listView.getCount() - 1);
		// hasMoreHistory causes one refreshTask post and is then reset, so later loads don't post
		// it again.
		if (conversations.hasMoreHistory) {
			conversations.uiHandler.post(conversations.refreshTask);
			conversations.hasMoreHistory = false;
		}
	}

	@Override
	public void load() {
		try {
			conversations.recentMessages = new ArrayList<>();
			conversations.uiHandler.post(new ReloadFirstPageTask(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
