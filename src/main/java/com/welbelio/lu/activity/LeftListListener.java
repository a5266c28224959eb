package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps the pull gestures of RankViewPager's left page to its refresh and load-more requests.
 */
class LeftListListener implements ActionListener {

	final RankViewPager activity;

	LeftListListener(RankViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataLoader.execute(activity.leftRefreshCallback);
	}

	@Override
	public void onLoadMore() {
		activity.dataLoader.execute(activity.leftLoadMoreCallback);
	}
}
