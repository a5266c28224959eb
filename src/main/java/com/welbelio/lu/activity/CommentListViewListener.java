package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps WorkMainPage's pull gestures to its reload and load-more requests.
 */
class CommentListViewListener implements ActionListener {

	final WorkMainPage activity;

	CommentListViewListener(WorkMainPage activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataManager.execute(activity.latestLoader);
	}

	@Override
	public void onLoadMore() {
		activity.dataManager.execute(activity.moreLoader);
	}
}
