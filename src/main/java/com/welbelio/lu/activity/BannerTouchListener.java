package com.welbelio.lu.activity;

import com.selrivio.view.SquareChildViewPager;

/**
 * GroupViewPager's banner: a tap opens what the page shown recommends.
 */
class BannerTouchListener implements SquareChildViewPager.OnSingleTouchListener {

	final GroupViewPager activity;

	BannerTouchListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleTouch() {
		activity.onBannerClick();
	}
}
