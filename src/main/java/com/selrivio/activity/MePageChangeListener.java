/*
 * Keeps the three tab buttons of ShoppingYunGouMe in step with the ViewPager and reloads the list
 * of whichever page becomes selected.
 */
package com.selrivio.activity;

import android.support.v4.view.ViewPager;

class MePageChangeListener implements ViewPager.OnPageChangeListener{

	final ShoppingYunGouMe me;
	
	
	MePageChangeListener(final ShoppingYunGouMe me) {
		super();
		this.me = me;
	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Each case selects exactly one button and loads that page's list from offset 0 with
		// reload true. Positions other than 0, 1 and 2 change nothing.
		switch (position) {
		case 0:
			me.leftButton.setSelected(true);
			me.middleButton.setSelected(false);
			me.rightButton.setSelected(false);
			me.loadAllClouds(0, true);
			break;
		case 1:
			me.leftButton.setSelected(false);
			me.middleButton.setSelected(true);
			me.rightButton.setSelected(false);
			me.loadStatus2Clouds(0, true);
			break;
		case 2:
			me.leftButton.setSelected(false);
			me.middleButton.setSelected(false);
			me.rightButton.setSelected(true);
			me.loadStatus5Clouds(0, true);
			break;
		}
	}

}
