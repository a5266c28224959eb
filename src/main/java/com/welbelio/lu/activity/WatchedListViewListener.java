package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps the pull gestures of MyWorkViewPager's watched list to its refresh and load-more requests.
 */
class WatchedListViewListener implements ActionListener {

	final MyWorkViewPager activity;

	WatchedListViewListener(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataManager.execute(activity.watchedRefresh);
	}

	@Override
	public void onLoadMore() {
		activity.dataManager.execute(activity.watchedFirstLoad);
	}
}
