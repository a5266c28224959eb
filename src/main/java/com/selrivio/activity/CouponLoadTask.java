package com.selrivio.activity;

class CouponLoadTask implements Runnable {
	final CouponCallback callback;

	CouponLoadTask(CouponCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Reloads the expired list from offset 0 with its refresh task.
		callback.owner.requestCoupons(0, callback.owner.listThreeRefreshTask, true, 3);
	}
}
