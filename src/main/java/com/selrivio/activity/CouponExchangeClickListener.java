/*
 * Click handler for a coupon exchange dialog: it closes the dialog and then asks the activity to
 * exchange the stored amount.
 */
package com.selrivio.activity;

import android.view.View;

class CouponExchangeClickListener implements android.view.View.OnClickListener {
	final ActivityCouponExchange owner;
	private final float amount;
	
	CouponExchangeClickListener(ActivityCouponExchange activitycouponexchange,
			float f) {
		owner = activitycouponexchange;
		amount = f;
	}

	@Override
	public void onClick(View view) {
		owner.dismissDialog();
		// The int cast truncates toward zero, so an amount of 12.9 is sent as "12". The second
		// argument is the fixed string "1".
		owner.exchangeCoupon((new StringBuilder()).append((int) amount)
				.toString(), "1");
	}
}
