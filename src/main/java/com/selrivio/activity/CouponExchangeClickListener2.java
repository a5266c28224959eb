/*
 * Click listener that closes the coupon exchange activity's dialog through dismissDialog,
 * whichever view was clicked.
 */
package com.selrivio.activity;

import android.view.View;

class CouponExchangeClickListener2 implements
        View.OnClickListener {

    final ActivityCouponExchange activity;

    CouponExchangeClickListener2(
            final ActivityCouponExchange activityCouponExchange) {
        this.activity = activityCouponExchange;
    }

    @Override
    public void onClick(final View v) {
        activity.dismissDialog();
    }
}
