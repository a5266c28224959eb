/*
 * Pull-to-refresh and load-more listener for the coupon list; each gesture hands the coupon
 * screen's matching task to its dataManager to execute.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class CouponPageListener implements ActionListener {

	ActivityCoupon coupon;

	CouponPageListener(ActivityCoupon coupon) {
		this.coupon = coupon;
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		coupon.dataManager.execute(coupon.listOneRefreshTask);
	}

	// 滚动加载
	@Override
	public void onLoadMore() {
		coupon.dataManager.execute(coupon.listOneLoadTask);
	}
}
