package com.welbelio.lu.activity;

import com.selrivio.zero.listener.ActionListener;

/**
 * BeautySetViewPager's famous list: a pull reloads it; load-more is switched off for it.
 */
class FamousPullListener implements ActionListener {

	final BeautySetViewPager activity;

	FamousPullListener(BeautySetViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pullManager.execute(activity.famousHolder);
	}

	@Override
	public void onLoadMore() {
		activity.famousList.stopLoadMore();
	}
}
