package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps the pull gestures of RankViewPager's right page to its refresh and load-more requests.
 */
class RightListListener implements ActionListener {

	final RankViewPager activity;

	RightListListener(RankViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataLoader.execute(activity.rightRefreshCallback);
	}

	@Override
	public void onLoadMore() {
		activity.dataLoader.execute(activity.rightLoadMoreCallback);
	}
}
