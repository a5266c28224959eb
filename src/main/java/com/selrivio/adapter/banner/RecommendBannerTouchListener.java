package com.selrivio.adapter.banner;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class RecommendBannerTouchListener implements View.OnTouchListener {
	final RecommendBanner banner;

	RecommendBannerTouchListener(RecommendBanner banner) {
		this.banner = banner;
	}

	/**
	 * On down, move and up the parent is asked not to intercept, so swipes stay with the
	 * banner. Returning false lets the pager still handle the event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
