package com.welbelio.lu.activity;

import android.support.v4.view.ViewPager;

/**
 * MyWorkViewPager's pager: the page shown selects its tab and its count line.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyWorkViewPager activity;

	TabPageChangeListener(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateTabs(position);
		activity.updateNumberDesc();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
