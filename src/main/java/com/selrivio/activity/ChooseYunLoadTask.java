package com.selrivio.activity;

// 加载下一页
class ChooseYunLoadTask implements Runnable {
	final CouponUseableLoadCallback loader;

	ChooseYunLoadTask(CouponUseableLoadCallback couponuseableloadcallback) {
		super();
		loader = couponuseableloadcallback;
	}

	/**
	 * Loads the page that starts after the coupons already in usableCoupons.
	 */
	public void run() {
		loader.activity.requestCoupons(loader.activity.usableCoupons.size(),
				loader.activity.loadMoreTask, false);
	}
}
