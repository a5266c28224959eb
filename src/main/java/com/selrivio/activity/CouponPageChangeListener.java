/*
 * Keeps ActivityCoupon's three tabs in step with its pager. Selecting page 0, 1 or 2 marks the
 * left, middle or right tab selected and clears the other two.
 */
package com.selrivio.activity;

import android.support.v4.view.ViewPager;

class CouponPageChangeListener implements ViewPager.OnPageChangeListener {

	final ActivityCoupon activity;

	CouponPageChangeListener(ActivityCoupon activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		// A page outside 0 to 2 leaves all three tab states unchanged.
		switch (arg0) {
		case 0:
			activity.leftTab.setSelected(true);
			activity.middleTab.setSelected(false);
			activity.rightTab.setSelected(false);
			break;
		case 1:
			activity.leftTab.setSelected(false);
			activity.middleTab.setSelected(true);
			activity.rightTab.setSelected(false);
			break;
		case 2:
			activity.leftTab.setSelected(false);
			activity.middleTab.setSelected(false);
			activity.rightTab.setSelected(true);
			break;
		}

	}
}
