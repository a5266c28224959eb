/*
 * Refreshes the usable-coupon list. load() gives the activity a fresh staging list and posts a
 * task on its handler. update() empties the shown list, copies in any staged coupons, re-marks the
 * selection, clears the staging list and ends the pull-to-refresh.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class CouponUseableRefreshCallback extends ListLoadCallback {
	
	final ActivityCouponUseable useable;

	CouponUseableRefreshCallback(ActivityCouponUseable useable) {
		this.useable = useable;
	}

	@Override
	public void update() {
		useable.usableCoupons.clear();
		if (useable.newUsableCoupons != null
				&& useable.newUsableCoupons.size() > 0) {
			useable.usableCoupons	.addAll(useable.newUsableCoupons);
			useable.markSelected();
			useable.newUsableCoupons.clear();
		}
		useable.couponAdapter.notifyDataSetChanged();
		useable.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			useable.newUsableCoupons = new ArrayList<>();
			useable.handler.post(new ShoppingOrderListFirstPageRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
