/*
 * List-load callback for the expired coupons of ActivityCoupon. load starts a fresh
 * expiredNewCoupons staging list and posts a CouponLoadTask to the owner's handler. update removes
 * the progress dialog, replaces expiredCoupons with the staged items, empties the staging list and
 * stops the refresh.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class CouponCallback extends ListLoadCallback {
	CouponCallback(ActivityCoupon activityCoupon) {
		owner = activityCoupon;
	}

	final ActivityCoupon owner;

	@Override
	public void load() {
		try {
			owner.expiredNewCoupons = new ArrayList<>();
			owner.handler.post(new CouponLoadTask(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update() {
		owner.removeProgressDialog();
		owner.expiredCoupons.clear();
		if (owner.expiredNewCoupons != null && owner.expiredNewCoupons.size() > 0) {
			owner.expiredCoupons.addAll(owner.expiredNewCoupons);
			owner.expiredNewCoupons.clear();
		}
		owner.expiredAdapter.notifyDataSetChanged();
		owner.expiredListView.stopRefresh();


	}

}
