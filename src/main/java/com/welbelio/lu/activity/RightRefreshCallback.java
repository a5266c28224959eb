/*
 * Refreshes RankViewPager's right ranking from offset 0. load posts the request onto the handler,
 * and update swaps rightLoaded in for the rows shown and stops the refresh spinner.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * RankViewPager's right page refresh: the ranking loaded replaces the rows shown.
 */
class RightRefreshCallback extends ListLoadCallback {

	final RankViewPager activity;

	RightRefreshCallback(RankViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadRightPage(0, activity.rightRefreshCallback, false);
			}
		});
	}

	@Override
	public void update() {
		activity.removeProgressDialog();
		// The rows are cleared before adding, so afterwards they are exactly rightLoaded; the
		// load-more path appends instead.
		activity.rightRecommends.clear();
		activity.rightRecommends.addAll(activity.rightLoaded);
		activity.rightAdapter.notifyDataSetChanged();
		activity.rightListView.stopRefresh();
	}
}
