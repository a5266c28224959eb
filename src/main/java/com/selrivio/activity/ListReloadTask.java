package com.selrivio.activity;

class ListReloadTask implements Runnable {
    
    /** CouponRefreshCallback的实例 */
    final CouponRefreshCallback parent;
    
    ListReloadTask(final CouponRefreshCallback couponRefreshCallback) {
        parent = couponRefreshCallback;
    }

    /**
     * {@inheritDoc} 执行刷新
     */
    @Override
    public void run() {
        // The reload reuses the unused list's refresh task rather than creating a new one.
        parent.coupon.requestCoupons(0, parent.coupon.listOneRefreshTask, true, 1);
    }

}
