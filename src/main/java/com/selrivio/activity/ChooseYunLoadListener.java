/*
 * Maps the pull list's gestures onto cloud requests. A refresh asks from offset 0, and a load-more
 * asks from the number of clouds already held, so the pages follow each other.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ChooseYunLoadListener implements ActionListener {
	final ShoppingYunGouChooseYun activity;

	ChooseYunLoadListener(ShoppingYunGouChooseYun shoppingyungouchooseyun) {
		super();
		activity = shoppingyungouchooseyun;
	}

	public void onRefresh() {
		activity.requestClouds(0, true);
	}

	public void onLoadMore() {
		activity.requestClouds(activity.clouds.size(), false);
	}

}
