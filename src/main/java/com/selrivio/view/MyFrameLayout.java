/*
 * Holds one photo page's views and the Zoom touch handler that moves its image. Callers set
 * imgView and Zoom.bitmap, then call imgZoom.init. init fits the bitmap, switches the view to
 * matrix scaling and makes Zoom its touch listener. From then on each gesture edits the one matrix
 * and pushes it back to the view.
 */
package com.selrivio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Photo page of the photo pager: its image view, the shared title bar, and imgZoom, which fits
 * the loaded bitmap into the image view and lets one finger move it and two fingers zoom it.
 */
public class MyFrameLayout extends FrameLayout {
	public ImageView imgView;
	public RelativeLayout rvTitle;
	public final Zoom imgZoom = new Zoom();

	public MyFrameLayout(Context context) {
		super(context);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public class Zoom implements View.OnTouchListener {
		public Bitmap bitmap;
		private final Matrix matrix = new Matrix();
		private float lastX;
		private float lastY;
		private float lastSpan;

		/** Fits bitmap inside imgView, centred, and starts taking imgView's touches. */
		public void init() {
			if (imgView == null || bitmap == null) {
				return;
			}
			// Before imgView is laid out its size is 0, so the frame's size is used instead; if
			// both are 0 the matrix stays identity.
			float w = imgView.getWidth() > 0 ? imgView.getWidth() : getWidth();
			float h = imgView.getHeight() > 0 ? imgView.getHeight() : getHeight();
			matrix.reset();
			if (w > 0 && h > 0) {
				// Example: a 400x200 bitmap in a 200x200 view gives s = 0.5, a 200x100 image moved
				// down by 50 to centre it.
				float s = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
				matrix.postScale(s, s);
				matrix.postTranslate((w - bitmap.getWidth() * s) / 2, (h - bitmap.getHeight() * s) / 2);
			}
			imgView.setScaleType(ImageView.ScaleType.MATRIX);
			imgView.setImageMatrix(matrix);
			imgView.setOnTouchListener(this);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// When pointer 0 lifts, pointer 1 stays down, so its position becomes the
				// reference; in every other case pointer 0 is used.
				int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(keep);
				lastY = event.getY(keep);
				lastSpan = span(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() >= 2) {
					float span = span(event);
					// Scaling uses the span ratio about the view's centre, not the point between
					// the fingers; a recorded span of 0 skips a step instead of dividing by it.
					if (lastSpan > 0) {
						matrix.postScale(span / lastSpan, span / lastSpan, v.getWidth() / 2f, v.getHeight() / 2f);
					}
					lastSpan = span;
				} else {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				}
				// Stored after every move, so a one-finger drag translates only by the step since
				// the previous event.
				lastX = event.getX();
				lastY = event.getY();
				imgView.setImageMatrix(matrix);
				break;
			}
			return true;
		}

		private float span(MotionEvent event) {
			if (event.getPointerCount() < 2) {
				return 0;
			}
			float dx = event.getX(0) - event.getX(1);
			float dy = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(dx * dx + dy * dy);
		}
	}
}
