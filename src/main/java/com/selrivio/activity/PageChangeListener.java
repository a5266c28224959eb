/*
 * Keeps the two tab labels in step with the ViewPager. Each page selection also reloads that
 * page's list from the start: page 0 reloads the cloud list and page 1 the reward list.
 */
package com.selrivio.activity;

import android.support.v4.view.ViewPager;

// 页卡监听
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ShoppingYunGouFragment fragment;

	PageChangeListener(ShoppingYunGouFragment shoppingyungoufragment) {
		super();
		fragment = shoppingyungoufragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			fragment.leftTab.setSelected(true);
			fragment.rightTab.setSelected(false);
			fragment.loadClouds(0, true);
			break;
		case 1:
			fragment.leftTab.setSelected(false);
			fragment.rightTab.setSelected(true);
			fragment.loadRewardList(0, true);
			break;
		}
	}
}
