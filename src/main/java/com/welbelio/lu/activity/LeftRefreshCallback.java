/*
 * Refresh for RankViewPager's left ranking: load asks again from the first row, and update
 * replaces the shown rows with leftLoaded.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * RankViewPager's left page refresh: the ranking loaded replaces the rows shown.
 */
class LeftRefreshCallback extends ListLoadCallback {

	final RankViewPager activity;

	LeftRefreshCallback(RankViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				// Offset 0 restarts the ranking; false is passed where the load-more passes true.
				activity.loadLeftPage(0, activity.leftRefreshCallback, false);
			}
		});
	}

	@Override
	public void update() {
		activity.removeProgressDialog();
		// Clearing first makes the new page replace the old rows rather than extend them.
		activity.leftRecommends.clear();
		activity.leftRecommends.addAll(activity.leftLoaded);
		activity.leftAdapter.notifyDataSetChanged();
		activity.leftListView.stopRefresh();
	}
}
