/*
 * Load-more callback for MyWorkViewPager's want list. load posts loadWantWorks with wantFirstLoad
 * onto the handler. update moves the page buffered in wantCache into wantWorks, empties the cache,
 * redraws the adapter, ends leftList's load-more state and refreshes the count line.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * MyWorkViewPager's want load-more: the rows after the last one shown are appended.
 */
class WantFirstLoadCallback extends ListLoadCallback {

	final MyWorkViewPager activity;

	WantFirstLoadCallback(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadWantWorks(activity.wantFirstLoad, false);
			}
		});
	}

	@Override
	public void update() {
		activity.wantWorks.addAll(activity.wantCache);
		activity.wantCache.clear();
		activity.wantAdapter.notifyDataSetChanged();
		activity.leftList.stopLoadMore();
		activity.updateNumberDesc();
	}
}
