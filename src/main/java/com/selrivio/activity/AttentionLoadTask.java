/*
 * Runnable that calls requestCoupons on the activity held by a CouponRefreshCallback2, passing 0,
 * listTwoRefreshTask, true and 2.
 */
package com.selrivio.activity;

class AttentionLoadTask implements Runnable {
	final CouponRefreshCallback2 host;

	AttentionLoadTask(CouponRefreshCallback2 host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.activity.requestCoupons(0, host.activity.listTwoRefreshTask, true, 2);
	}
}
