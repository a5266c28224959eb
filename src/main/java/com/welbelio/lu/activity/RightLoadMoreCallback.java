/*
 * Loads the next page of RankViewPager's right ranking. load asks from the number of rows already
 * shown, and update appends rightLoaded to rightRecommends and ends the load-more spinner.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * RankViewPager's right page load-more: the rows loaded are appended to the rows shown.
 */
class RightLoadMoreCallback extends ListLoadCallback {

	final RankViewPager activity;

	RightLoadMoreCallback(RankViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				// With 30 rows shown the request starts at offset 30; the refresh path passes
				// false here where this passes true.
				activity.loadRightPage(activity.rightRecommends.size(), activity.rightLoadMoreCallback, true);
			}
		});
	}

	@Override
	public void update() {
		activity.rightRecommends.addAll(activity.rightLoaded);
		activity.rightAdapter.notifyDataSetChanged();
		activity.rightListView.stopLoadMore();
	}
}
