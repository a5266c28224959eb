package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * Maps the pull gestures of MyWorkViewPager's want list to its refresh and load-more requests.
 */
class WantListViewListener implements ActionListener {

	final MyWorkViewPager activity;

	WantListViewListener(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dataManager.execute(activity.wantRefresh);
	}

	@Override
	public void onLoadMore() {
		activity.dataManager.execute(activity.wantFirstLoad);
	}
}
