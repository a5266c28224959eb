/*
 * Asks the coupon screen for more coupons, passing the current size of usedCoupons together with
 * listTwoLoadTask, false and 2.
 */
package com.selrivio.activity;

class PageLoadRunnable implements Runnable {

  final CouponLoadCallback owner;

  PageLoadRunnable(CouponLoadCallback couponLoadCallback) {
    this.owner = couponLoadCallback;
  }

  @Override
  public void run() {
    owner.coupon.requestCoupons(owner.coupon.usedCoupons.size(), owner.coupon.listTwoLoadTask, false, 2);
  }
}
