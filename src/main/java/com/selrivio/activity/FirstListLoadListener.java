/*
 * Maps pull gestures on the fragment's first list onto loadClouds. A refresh asks from offset 0,
 * and a load-more asks from the count already shown.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class FirstListLoadListener implements ActionListener {
	final ShoppingYunGouFragment fragment;

	FirstListLoadListener(ShoppingYunGouFragment shoppingyungoufragment) {
		super();
		fragment = shoppingyungoufragment;
	}

	public void onRefresh() {
		fragment.loadClouds(0, true);
	}

	public void onLoadMore() {
		fragment.loadClouds(fragment.firstClouds.size(), false);
	}
}
