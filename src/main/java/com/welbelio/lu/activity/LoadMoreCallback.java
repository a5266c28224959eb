/*
 * Next page for RecommendActivity: load requests the rows after those shown, and update appends
 * parsedItems and ends the load-more indicator.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * RecommendActivity's load-more: the next page is appended to the rows shown.
 */
class LoadMoreCallback extends ListLoadCallback {

	final RecommendActivity activity;

	LoadMoreCallback(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				// The offset is the number of rows shown, so with 40 rows shown the request starts
				// at row 40.
				activity.loadPage(activity.items.size(), activity.loadMoreCallback, false);
			}
		});
	}

	@Override
	public void update() {
		activity.items.addAll(activity.parsedItems);
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopLoadMore();
	}
}
