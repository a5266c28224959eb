/*
 * Keeps HomeViewPager's current position and its groups' selected flags in step with the page the
 * pager settles on, then refreshes the group grid.
 */
package com.welbelio.lu.activity;

import android.support.v4.view.ViewPager;

/**
 * HomeViewPager's pager: the page shown becomes the current group, selected in the popup's grid.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeViewPager activity;

	HomePageChangeListener(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		// Every flag is rewritten, so after paging from 0 to 2 only group 2 stays selected.
		for (int i = 0; i < activity.groups.size(); i++) {
			activity.groups.get(i).isSelected = i == position;
		}
		activity.groupAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
