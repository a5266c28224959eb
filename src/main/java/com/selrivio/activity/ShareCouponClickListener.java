/*
 * Click handler that starts ActivityShareCoupon from the viewPager's activity, with no extras,
 * when the view is clicked.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.view.View;

class ShareCouponClickListener implements View.OnClickListener {
	final ShoppingMallViewPager viewPager;

	ShareCouponClickListener(ShoppingMallViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.viewPager.getActivity(),
				ActivityShareCoupon.class);
		this.viewPager.startActivity(intent);
	}
}
