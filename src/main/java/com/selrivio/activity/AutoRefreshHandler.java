/*
 * Handler for HomeFragment's horn refresh. Message 0 loads the newest horns if the fragment is
 * visible and queues initRunnable again after hornNewestMs. Message 1 loads once and does not
 * reschedule. Other messages are ignored.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;

class AutoRefreshHandler extends Handler {

	final HomeFragment fragment;

	AutoRefreshHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			if (fragment.visible) {
				fragment.loadHornNewest();
			}
			postDelayed(fragment.initRunnable, HomeFragment.hornNewestMs);
			break;
		case 1:
			if (fragment.visible) {
				fragment.loadHornNewest();
			}
			break;
		}
	}
}
