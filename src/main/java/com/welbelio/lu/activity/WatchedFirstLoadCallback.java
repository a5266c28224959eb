/*
 * Load-more step for the watched list: load queues a non-refresh request on the activity's
 * handler, and update appends the buffered page to watchedWorks and ends the load-more gesture.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * MyWorkViewPager's watched load-more: the rows after the last one shown are appended.
 */
class WatchedFirstLoadCallback extends ListLoadCallback {

	final MyWorkViewPager activity;

	WatchedFirstLoadCallback(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadWatchedWorks(activity.watchedFirstLoad, false);
			}
		});
	}

	@Override
	public void update() {
		activity.watchedWorks.addAll(activity.watchedCache);
		// Emptying the cache keeps a later update from appending the same rows twice.
		activity.watchedCache.clear();
		activity.watchedAdapter.notifyDataSetChanged();
		activity.rightList.stopLoadMore();
		activity.updateNumberDesc();
	}
}
