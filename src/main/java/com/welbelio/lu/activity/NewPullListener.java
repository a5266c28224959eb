package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * BeautySetViewPager's new list: a pull reloads it; load-more is switched off for it.
 */
class NewPullListener implements ActionListener {

	final BeautySetViewPager activity;

	NewPullListener(BeautySetViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullManager.execute(activity.newStarHolder);
	}

	@Override
	public void onLoadMore() {
		activity.newList.stopLoadMore();
	}
}
