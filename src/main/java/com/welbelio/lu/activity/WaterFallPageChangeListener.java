/*
 * Keeps BeautyWaterFallPage's two tab buttons in step with the pager, selecting the left one for
 * page 0 and the right one for page 1.
 */
package com.welbelio.lu.activity;

import android.support.v4.view.ViewPager;

/**
 * BeautyWaterFallPage's pager: the page shown (0 stars, 1 works) selects its tab button.
 */
class WaterFallPageChangeListener implements ViewPager.OnPageChangeListener {

	final BeautyWaterFallPage activity;

	WaterFallPageChangeListener(BeautyWaterFallPage activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Both buttons are set each time, so the button of the page just left is deselected.
		activity.leftTabButton.setSelected(position == 0);
		activity.rightTabButton.setSelected(position == 1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
