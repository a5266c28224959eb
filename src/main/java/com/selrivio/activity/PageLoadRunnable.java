package com.selrivio.activity;

class PageLoadRunnable implements Runnable {

  final CouponLoadCallback owner;

  PageLoadRunnable(CouponLoadCallback couponLoadCallback) {
    this.owner = couponLoadCallback;
  }

  @Override
  public void run() {
    owner.coupon.loadCoupons(owner.coupon.coupons.size(), owner.coupon.requestType, false, 2);
  }
}
