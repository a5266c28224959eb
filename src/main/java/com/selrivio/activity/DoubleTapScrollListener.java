/*
 * Smooth-scrolls the host's list to the top on two touch-downs under 1000 ms apart, on Honeycomb
 * or later. tapCount and the two timestamps carry state across events and reset after every second
 * tap.
 */
package com.selrivio.activity;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.selrivio.LuApplication;

class DoubleTapScrollListener implements View.OnTouchListener {
	final InvitationDetail host;
	int tapCount;
	long firstTapTime;
	long secondTapTime;
	int sdkVersion;

	DoubleTapScrollListener(InvitationDetail host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The SDK level is read on the first touch; 0 means it has not been read yet.
		if (sdkVersion == 0) {
			sdkVersion = LuApplication.getSdkVersion();
		}

		// 一秒内双击时滚动到顶部
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tapCount++;
			if (tapCount == 1) {
				firstTapTime = System.currentTimeMillis();
			} else if (tapCount == 2) {

				secondTapTime = System.currentTimeMillis();

				// Example: downs at 0 ms and 800 ms scroll to the top; at 0 ms and 1200 ms they
				// only reset.
				if ((secondTapTime - firstTapTime) < 1000
						&& host.listView != null
						&& sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
					host.listView.smoothScrollToPosition(0);
				}
				tapCount = 0;
				firstTapTime = 0;
				secondTapTime = 0;
			} else {
				tapCount = 0;
				firstTapTime = 0;
				secondTapTime = 0;
			}
		}
		return true;
	}
}
