/*
 * Opens the banner topic when the banner pager gets a single tap. Any exception thrown by
 * openBannerTopic is logged and goes no further than this method.
 */
package com.selrivio.activity;

import com.selrivio.view.SquareChildViewPager;

class BannerTouchListener implements SquareChildViewPager.OnSingleTouchListener {

	final TopicListParser owner;

	BannerTouchListener(TopicListParser owner) {
		this.owner = owner;
	}

	@Override
	public void onSingleTouch() {
		try {
			owner.owner.fragment.openBannerTopic();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
