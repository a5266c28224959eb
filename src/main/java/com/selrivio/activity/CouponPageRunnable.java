/*
 * Requests the next coupon page on the activity's handler. It passes the number of expired coupons
 * already shown, the load task, false and 3.
 */
package com.selrivio.activity;

class CouponPageRunnable implements Runnable {

    final CouponLoader outer;

    CouponPageRunnable(CouponLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.requestCoupons(outer.activity.expiredCoupons.size(),
                outer.activity.listThreeLoadTask,
                false,
                3);
    }
}
