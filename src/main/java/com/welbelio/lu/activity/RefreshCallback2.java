/*
 * Refreshes RecommendActivity's list. load posts the request for offset 0 onto the handler; update
 * runs once parsedItems holds the answer, drops the progress dialog, adds those items to items,
 * notifies the adapter and stops the refresh spinner.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * RecommendActivity's refresh: the first page replaces the rows shown.
 */
class RefreshCallback2 extends ListLoadCallback {

	final RecommendActivity activity;

	RefreshCallback2(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadPage(0, activity.refreshCallback, true);
			}
		});
	}

	@Override
	public void update() {
		activity.removeProgressDialog();
		activity.items.addAll(activity.parsedItems);
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopRefresh();
	}
}
