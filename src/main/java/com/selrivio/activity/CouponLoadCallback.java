/*
 * Drives load-more paging for the used-coupons list of ActivityCoupon. load resets usedNewCoupons
 * and posts a PageLoadRunnable to the activity handler. onLoaded appends whatever that request
 * collected to usedCoupons, redraws, clears the buffer and always stops the load-more indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class CouponLoadCallback extends ListLoadCallback {
	final ActivityCoupon coupon;

	CouponLoadCallback(ActivityCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public void onLoaded() {
		if (coupon.usedNewCoupons != null && coupon.usedNewCoupons.size() > 0) {
			coupon.usedCoupons.addAll(coupon.usedNewCoupons);
			coupon.usedAdapter.notifyDataSetChanged();
			coupon.usedNewCoupons.clear();
		}
		coupon.usedListView.stopLoadMore();
	}

	@Override
	public void load() {
		try {
			coupon.usedNewCoupons = new ArrayList<>();
			coupon.handler.post(new PageLoadRunnable(this));
		} catch (Exception e) {
			coupon.usedNewCoupons.clear();
			coupon.showToastInThread(e.getMessage());
			e.printStackTrace();
		}
	}

}
