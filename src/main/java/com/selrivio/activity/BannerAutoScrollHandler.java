/*
 * On message 0, moves HomeFragment's banner pager on by one page, then queues the fragment's
 * taskRunnable again after 6000 ms. Other messages are ignored.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;

class BannerAutoScrollHandler extends Handler {

	final HomeFragment fragment;

	BannerAutoScrollHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.bannerHolder != null) {
				try {
					// With exactly one banner the pager is not moved, but the next post still
					// happens.
					if (fragment.bannerCount != 1) {
						int currentPosition = fragment.bannerHolder.pager
								.getCurrentItem() + 1;
						// Keeps the next index from nearing the int limit by jumping back to 400.
						if (currentPosition > (Integer.MAX_VALUE - 10)) {
							currentPosition = 400;
						}
						fragment.bannerHolder.pager.setCurrentItem(
								currentPosition, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			postDelayed(fragment.taskRunnable, 6000L);
			break;
		}
	}
}
