package com.welbelio.lu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * GroupViewPager's banner: each what-0 message turns it to the next page.
 */
class GroupRefreshHandler extends Handler {

	final GroupViewPager activity;

	GroupRefreshHandler(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && activity.bannerPager != null && activity.bannerPager.viewPager != null) {
			activity.bannerPager.viewPager.setCurrentItem(activity.bannerPager.viewPager.getCurrentItem() + 1);
		}
	}
}
