/*
 * Wraps a platform ScaleGestureDetector and registers itself as that detector's listener. Each
 * platform callback becomes a call on the app's own listener, with this wrapper passed in place of
 * the platform detector and the focus point given to onScale. Callers feed events through
 * onTouchEvent and read the factor and progress from the wrapper, which forwards those reads to
 * the platform object.
 */
package com.selrivio.view.scan;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The platform pinch detector, whose listener is handed the focus point of each scale step.
 */
public class ScaleGestureDetector implements android.view.ScaleGestureDetector.OnScaleGestureListener {

	public static class SimpleOnScaleGestureListener {
		public boolean onScale(ScaleGestureDetector detector, float focusX, float focusY) {
			return false;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}

	private final android.view.ScaleGestureDetector detector;
	private final SimpleOnScaleGestureListener listener;

	public ScaleGestureDetector(Context context, SimpleOnScaleGestureListener listener) {
		this.listener = listener;
		// The listener field is set first, so it is in place before the platform detector can call
		// back.
		this.detector = new android.view.ScaleGestureDetector(context, this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public float getScaleFactor() {
		return detector.getScaleFactor();
	}

	public boolean isInProgress() {
		return detector.isInProgress();
	}

	@Override
	public boolean onScale(android.view.ScaleGestureDetector d) {
		return listener.onScale(this, d.getFocusX(), d.getFocusY());
	}

	@Override
	public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
		return listener.onScaleBegin(this);
	}

	@Override
	public void onScaleEnd(android.view.ScaleGestureDetector d) {
		listener.onScaleEnd(this);
	}
}
