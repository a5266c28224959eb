package com.welbelio.lu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * HomeViewPager's horns: message 0 loads the newest horn and schedules the next poll, message 1
 * (auto refresh turned on) loads it once. Both load only while autoRefresh is set.
 */
class HomeHandler extends Handler {

	final HomeViewPager activity;

	HomeHandler(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.autoRefresh) {
				activity.loadHorns();
			}
			postDelayed(activity.hornPollTask, HomeViewPager.hornNewestInterval);
			break;
		case 1:
			if (activity.autoRefresh) {
				activity.loadHorns();
			}
			break;
		}
	}
}
