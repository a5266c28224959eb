/*
 * Asks the CouponUseableRefreshCallback's activity for coupons from offset 0, using refreshTask
 * and the true flag.
 */
package com.selrivio.activity;

class ShoppingOrderListFirstPageRunnable 
      implements Runnable {
  final CouponUseableRefreshCallback owner;

  ShoppingOrderListFirstPageRunnable(
      CouponUseableRefreshCallback owner) {
    this.owner = owner;
  }

  public void run() {
    this.owner.useable.requestCoupons(0,
        this.owner.useable.refreshTask, true);
  }
}
