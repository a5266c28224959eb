/*
 * Maps list gestures to loaders: a refresh runs recentLoader and a load-more runs receiveLoader,
 * both handed to the activity's imManager to execute.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ConversationsActionListener implements ActionListener{
	final  MyLettersConversations conversations;

	ConversationsActionListener(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void onRefresh() {
		conversations.imManager.execute(conversations.recentLoader);
	}

	@Override
	public void onLoadMore() {
		conversations.imManager.execute(conversations.receiveLoader);
	}
}
