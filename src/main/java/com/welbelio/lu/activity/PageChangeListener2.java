/*
 * Keeps RankViewPager's tab row in step with its ViewPager; only the page it settles on matters,
 * so the two scroll callbacks are left empty.
 */
package com.welbelio.lu.activity;

import android.support.v4.view.ViewPager;

/**
 * RankViewPager's pager: the page shown selects its tab button.
 */
class PageChangeListener2 implements ViewPager.OnPageChangeListener {

	final RankViewPager activity;

	PageChangeListener2(RankViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The page index is passed straight on, so the tab order must match the page order.
		activity.tabSelector.setSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
