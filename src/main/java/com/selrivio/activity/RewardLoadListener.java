/*
 * Maps pull gestures on the second list onto loadRewardList. A refresh passes 0, and a load-more
 * passes the number of records held, which only marks the request as a continuation.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class RewardLoadListener implements ActionListener {
	final ShoppingYunGouFragment fragment;

	RewardLoadListener(ShoppingYunGouFragment shoppingyungoufragment) {
		super();
		fragment = shoppingyungoufragment;
	}

	public void onRefresh() {
		fragment.loadRewardList(0, true);
	}

	public void onLoadMore() {
		fragment.loadRewardList(fragment.secondClouds.size(), false);
	}
}
