/*
 * Reload of BeautySetViewPager's new stars: load asks for the first page through newStarHolder,
 * and update replaces the shown stars with newStarsCache.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * BeautySetViewPager's new stars: the page loaded replaces the stars shown.
 */
class NewLoadCallback extends ListLoadCallback {

	final BeautySetViewPager activity;

	NewLoadCallback(BeautySetViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				// Offset 0 restarts the list from the first star.
				activity.loadNewStars(0, activity.newStarHolder);
			}
		});
	}

	@Override
	public void update() {
		activity.removeProgressDialog();
		// The list is cleared first, so the loaded page replaces the shown stars instead of
		// extending them.
		activity.newStarItems.clear();
		activity.newStarItems.addAll(activity.newStarsCache);
		activity.newAdapter.notifyDataSetChanged();
		activity.newList.stopRefresh();
	}
}
