/*
 * While a finger is down or moving, the pull-to-refresh view and its ancestors are asked not to
 * intercept touches, and lifting the finger lifts that request. Any action other than UP,
 * including CANCEL, keeps interception blocked. Returning false leaves the event to the touched
 * view.
 */
package com.selrivio.activity;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

	final ShoppingYunGouDetail host;

	ScrollTouchListener(ShoppingYunGouDetail activity) {
		this.host = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			host.pullRefreshView
					.requestDisallowInterceptTouchEvent(false);
		} else {
			host.pullRefreshView.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}

}
