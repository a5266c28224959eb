package com.welbelio.lu.activity;

import com.selrivio.view.SquareChildViewPager;

/**
 * GroupViewPager's headlines: a tap opens the topic shown.
 */
class HeadlineTouchListener implements SquareChildViewPager.OnSingleTouchListener {

	final GroupViewPager activity;

	HeadlineTouchListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleTouch() {
		activity.openFirstHeadline();
	}
}
