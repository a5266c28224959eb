/*
 * Turns NoticeMustReadActivity's pull-down and pull-up gestures into runs of its dataManager; the
 * two gestures share that one manager and differ only in the callback object they hand it.
 */
package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps NoticeMustReadActivity's pull gestures to its refresh and load-more requests.
 */
class NoticeListViewListener implements ActionListener {

	final NoticeMustReadActivity activity;

	NoticeListViewListener(NoticeMustReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataManager.execute(activity.refreshListener);
	}

	@Override
	public void onLoadMore() {
		activity.dataManager.execute(activity.loadMoreListener);
	}
}
