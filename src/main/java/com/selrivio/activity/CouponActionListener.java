package com.selrivio.activity;

/**
 * Maps pull refresh and load more to the coupon screen's two list tasks on dataManager.
 */
class CouponActionListener implements com.selrivio.zero.listener.ActionListener {
    final ActivityCoupon coupon;

    CouponActionListener(ActivityCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onRefresh() {
        coupon.dataManager.execute(coupon.listThreeRefreshTask);
    }

    @Override
    public void onLoadMore() {
        coupon.dataManager.execute(coupon.listThreeLoadTask);
    }
}
