/*
 * Load-more for RankViewPager's left ranking: load requests the next slice, and update appends
 * what was buffered in leftLoaded.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * RankViewPager's left page load-more: the rows loaded are appended to the rows shown.
 */
class LeftLoadMoreCallback extends ListLoadCallback {

	final RankViewPager activity;

	LeftLoadMoreCallback(RankViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				// The offset is the number of rows already shown, so with 20 rows the request
				// starts at 20; true is passed where the refresh passes false.
				activity.loadLeftPage(activity.leftRecommends.size(), activity.leftLoadMoreCallback, true);
			}
		});
	}

	@Override
	public void update() {
		activity.leftRecommends.addAll(activity.leftLoaded);
		activity.leftAdapter.notifyDataSetChanged();
		activity.leftListView.stopLoadMore();
	}
}
