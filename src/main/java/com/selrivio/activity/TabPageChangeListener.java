/*
 * Keeps HomeFragment's three tab buttons in step with its pager. The selected page is stored in
 * pageIndex. Its button (last, current or next for pages 0, 1 and 2) is marked selected and given
 * the selected color, while the other two are cleared and given the unselected color.
 */
package com.selrivio.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeFragment fragment;

	TabPageChangeListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// pageIndex is stored before the switch, so it changes even for a page that has no button.
		fragment.pageIndex = arg0;
		switch (arg0) {
		case 0:
			fragment.lastButton.setSelected(true);
			// #f7943d marks the selected tab and #3c3c3c marks the others. Each case sets all
			// three buttons, so no old selection color is left behind.
			fragment.lastButton.setTextColor(Color.parseColor("#f7943d"));
			fragment.currentButton.setSelected(false);
			fragment.nextButton.setSelected(false);
			fragment.currentButton.setTextColor(Color.parseColor("#3c3c3c"));
			fragment.nextButton.setTextColor(Color.parseColor("#3c3c3c"));
			break;
		case 1:
			fragment.lastButton.setSelected(false);
			fragment.currentButton.setSelected(true);
			fragment.currentButton.setTextColor(Color.parseColor("#f7943d"));
			fragment.nextButton.setSelected(false);
			fragment.lastButton.setTextColor(Color.parseColor("#3c3c3c"));
			fragment.nextButton.setTextColor(Color.parseColor("#3c3c3c"));
			break;
		case 2:
			fragment.lastButton.setSelected(false);
			fragment.currentButton.setSelected(false);
			fragment.nextButton.setSelected(true);
			fragment.nextButton.setTextColor(Color.parseColor("#f7943d"));
			fragment.lastButton.setTextColor(Color.parseColor("#3c3c3c"));
			fragment.currentButton.setTextColor(Color.parseColor("#3c3c3c"));
			break;
		}

	}

}
