/*
 * Any scroll-state change resets the input area: the reward and select panels are hidden, the
 * comments panel is shown and the keyboard is closed. Raw scroll positions are forwarded unchanged
 * to the activity's listView, which has its own onScroll.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.AbsListView;

import com.selrivio.LuApplication;

class ConversationsScrollListener implements AbsListView.OnScrollListener{
	final  MyLettersConversations conversations;

	ConversationsScrollListener(
			 MyLettersConversations convs) {
		conversations=convs;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		conversations.rewardPanel.setVisibility(View.GONE);
		conversations.selectPanel.setVisibility(View.GONE);
		conversations.commentsPanel.setVisibility(View.VISIBLE);
		LuApplication.hideKeyboard(conversations);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		conversations.listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}
}
