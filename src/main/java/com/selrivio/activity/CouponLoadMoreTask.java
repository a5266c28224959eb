/*
 * Runnable that asks the host for more coupons, passing the count already listed, the list-one
 * loader, false and 1.
 */
package com.selrivio.activity;

class CouponLoadMoreTask implements Runnable {
	final CouponListCallback callback;

	CouponLoadMoreTask(CouponListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.host.requestCoupons(callback.host.unusedCoupons.size(),
				callback.host.listOneLoadTask, false, 1);
	}
}
