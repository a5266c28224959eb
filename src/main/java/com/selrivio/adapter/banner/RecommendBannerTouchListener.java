package com.selrivio.adapter.banner;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class RecommendBannerTouchListener implements View.OnTouchListener {
	final RecommendBanner banner;

	RecommendBannerTouchListener(RecommendBanner paramRecommendBanner) {
		this.banner = paramRecommendBanner;
	}

	/**
	 * On down, move and up (0, 2, 1) the parent is asked not to intercept, so swipes stay with the
	 * banner. Returning false lets the pager still handle the event.
	 */
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		PointF localPointF1 = new PointF();
		PointF localPointF2 = new PointF();
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			((ViewGroup) paramView).requestDisallowInterceptTouchEvent(true);
		}
		if ((localPointF1.x != localPointF2.x)
				|| (localPointF1.y != localPointF2.y));

		return false;
	}
}
