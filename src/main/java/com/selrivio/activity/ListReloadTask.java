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
        // The reload reuses the coupon's existing listLoader rather than creating a new one.
        parent.coupon.loadData(0, parent.coupon.listLoader, true, 1);
    }

}
