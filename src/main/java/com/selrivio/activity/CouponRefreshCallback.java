package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class CouponRefreshCallback extends ListLoadCallback {

	final ActivityCoupon coupon;
	
	CouponRefreshCallback(ActivityCoupon billNoticeList) {
		coupon = billNoticeList;
	}

	/**
	 * The shown list is always emptied. It is refilled only if the reload staged entries, and
	 * stopRefresh runs either way.
	 */
	@Override
	public void update() {
		coupon.unusedCoupons.clear();
		if (coupon.unusedNewCoupons != null
				&& coupon.unusedNewCoupons.size() > 0) {
			coupon.unusedCoupons
					.addAll(coupon.unusedNewCoupons);
			coupon.unusedAdapter
					.notifyDataSetChanged();
			coupon.unusedNewCoupons.clear();
		}
		coupon.unusedAdapter.notifyDataSetChanged();
		coupon.unusedListView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			// A fresh staging list is set before the reload is posted.
			coupon.unusedNewCoupons = new ArrayList<>();
			coupon.handler.post(new ListReloadTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
