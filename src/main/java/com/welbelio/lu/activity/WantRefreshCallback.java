/*
 * Refresh step for the want list: load queues a first-page request on the activity's handler, and
 * update moves the buffered page into wantWorks in place of the old rows.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * MyWorkViewPager's want refresh: the first page replaces the rows shown.
 */
class WantRefreshCallback extends ListLoadCallback {

	final MyWorkViewPager activity;

	WantRefreshCallback(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadWantWorks(activity.wantRefresh, true);
			}
		});
	}

	@Override
	public void update() {
		// Clearing before adding makes the page replace the list instead of extending it.
		activity.wantWorks.clear();
		activity.wantWorks.addAll(activity.wantCache);
		activity.wantCache.clear();
		activity.wantAdapter.notifyDataSetChanged();
		activity.leftList.stopRefresh();
		activity.updateNumberDesc();
	}
}
