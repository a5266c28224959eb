/*
 * Connects the attention list's refresh and load-more events to the activity's syncManager.
 * Refresh redraws the adapter and executes refreshTask; load-more executes loadTask.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class AttentionRefreshCallback2 implements ActionListener {
	final PersonalAttention attention;

	AttentionRefreshCallback2(PersonalAttention attention) {
		this.attention = attention;
	}

	@Override
	public void onRefresh() {
		attention.followAdapter.notifyDataSetChanged();
		attention.syncManager.execute(attention.refreshTask);
	}

	@Override
	public void onLoadMore() {
		attention.syncManager.execute(attention.loadTask);
	}

}
