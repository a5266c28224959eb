package com.welbelio.lu.activity;

import android.support.v4.view.ViewPager;

/**
 * BeautySetViewPager's pager: the page shown selects its tab; a shake searches only while the
 * search page (1) is shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final BeautySetViewPager activity;

	PageChangeListener(BeautySetViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabButtons.setSelected(position);
		activity.shakeReady = position == 1;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
