package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps RecommendActivity's pull gestures to its refresh and load-more requests.
 */
class ListListener implements ActionListener {

	final RecommendActivity activity;

	ListListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataLoader.execute(activity.refreshCallback);
	}

	@Override
	public void onLoadMore() {
		activity.dataLoader.execute(activity.loadMoreCallback);
	}
}
