/*
 * Load and update steps for BeautySetViewPager's famous list. load posts a loadFamous call with
 * famousHolder to the activity's handler. update swaps famousStars into famousItems, redraws the
 * list and ends the pull refresh.
 */
package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * BeautySetViewPager's famous stars: the page loaded replaces the stars shown.
 */
class FamousLoadCallback extends ListLoadCallback {

	final BeautySetViewPager activity;

	FamousLoadCallback(BeautySetViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.loadFamous(0, activity.famousHolder);
			}
		});
	}

	@Override
	public void update() {
		activity.removeProgressDialog();
		// famousStars must already hold the new page here; clearing first means the list shows
		// only that page.
		activity.famousItems.clear();
		activity.famousItems.addAll(activity.famousStars);
		activity.famousAdapter.notifyDataSetChanged();
		activity.famousList.stopRefresh();
	}
}
