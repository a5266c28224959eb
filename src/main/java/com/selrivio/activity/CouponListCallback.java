/*
 * Loads more unused coupons. load() gives the host a new empty staging list and posts a
 * CouponLoadMoreTask to its handler; update() moves staged coupons into the shown list, refreshes
 * the adapter and empties staging.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class CouponListCallback extends ListLoadCallback {
	final ActivityCoupon host;

	CouponListCallback(ActivityCoupon host) {
		this.host = host;
	}

	@Override
	public void update() {
		if (host.unusedNewCoupons != null && host.unusedNewCoupons.size() > 0) {
			host.unusedCoupons.addAll(host.unusedNewCoupons);
			host.unusedAdapter.notifyDataSetChanged();
			host.unusedNewCoupons.clear();
		}
		// Runs even when nothing was staged, so load-more always stops.
		host.unusedListView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			host.unusedNewCoupons = new ArrayList<>();
			host.handler.post(new CouponLoadMoreTask(this));
		} catch (Exception e) {
			host.unusedNewCoupons.clear();
			host.showToastInThread(e.getMessage());
			e.printStackTrace();
		}
	}
}
