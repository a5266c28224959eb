/*
 * Refresh step for the watched list: load queues a first-page request on the activity's handler,
 * and update replaces watchedWorks with the buffered page, redraws the list and ends the
 * pull-to-refresh.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * MyWorkViewPager's watched refresh: the first page replaces the rows shown.
 */
class WatchedRefreshCallback extends ListLoadCallback {

	final MyWorkViewPager activity;

	WatchedRefreshCallback(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadWatchedWorks(activity.watchedRefresh, true);
			}
		});
	}

	@Override
	public void update() {
		activity.watchedWorks.clear();
		activity.watchedWorks.addAll(activity.watchedCache);
		activity.watchedCache.clear();
		activity.watchedAdapter.notifyDataSetChanged();
		// Only stopRefresh is called, because this step belongs to the refresh gesture.
		activity.rightList.stopRefresh();
		activity.updateNumberDesc();
	}
}
