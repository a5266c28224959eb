package com.welbelio.lu.activity;

/**
 * GroupViewPager's banner clock: every AUTO_SCROLL_DELAY ms the banner moves on one page.
 */
class RefreshRunnable implements Runnable {

	final GroupViewPager activity;

	RefreshRunnable(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
		activity.handler.postDelayed(this, GroupViewPager.AUTO_SCROLL_DELAY);
	}
}
