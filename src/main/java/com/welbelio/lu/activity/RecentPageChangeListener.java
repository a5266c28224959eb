/*
 * Records which of ShoppingRecentActivities' three pages (last, current, next) is shown and lights
 * the matching button.
 */
package com.welbelio.lu.activity;

import android.support.v4.view.ViewPager;

/**
 * ShoppingRecentActivities' pager: the page shown becomes currentPage and its button is selected.
 */
class RecentPageChangeListener implements ViewPager.OnPageChangeListener {

	final ShoppingRecentActivities activity;

	RecentPageChangeListener(ShoppingRecentActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		// Each button is set on or off, so exactly one is selected for pages 0 to 2, and any other
		// index clears all three.
		activity.lastButton.setSelected(position == 0);
		activity.currentButton.setSelected(position == 1);
		activity.nextButton.setSelected(position == 2);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
