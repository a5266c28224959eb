/*
 * Passes each event to the platform detector first and then, on a finger lift, also calls the
 * listener's onUp. The event counts as handled if either of them handled it. onUp returns false by
 * default, so a listener overrides it to react.
 */
package com.selrivio.view.scan;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The platform gesture detector whose listener is also told when the finger lifts (onUp).
 */
public class GestureDetector extends android.view.GestureDetector {

	public static class SimpleOnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
		public boolean onUp(MotionEvent e) {
			return false;
		}
	}

	private final SimpleOnGestureListener listener;

	public GestureDetector(Context context, SimpleOnGestureListener listener) {
		super(context, listener);
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			handled |= listener.onUp(ev);
		}
		return handled;
	}
}
