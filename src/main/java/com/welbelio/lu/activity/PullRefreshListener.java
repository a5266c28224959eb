package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps VideoInfo's pull gestures to its first-page and load-more requests.
 */
class PullRefreshListener implements ActionListener {

	final VideoInfo activity;

	PullRefreshListener(VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataManager.execute(activity.firstCommentLoader);
	}

	@Override
	public void onLoadMore() {
		activity.dataManager.execute(activity.secondCommentLoader);
	}
}
