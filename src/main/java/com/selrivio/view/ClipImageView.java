package com.selrivio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture under a ClipView: one finger moves it, two fingers zoom it, and clip_toturn cuts out
 * what lies inside the centred crop frame, turned by the given angle.
 */
public class ClipImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private float scale = 1;
	private int border;
	private float lastX;
	private float lastY;
	private float lastSpan;

	public ClipImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Sets the crop frame (see ClipView) and fits the picture so it covers the frame. */
	public void setScale(float scale, int border) {
		this.scale = scale;
		this.border = border;
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		float frameW = getWidth() - 2 * border;
		float frameH = frameW * scale;
		float s = Math.max(frameW / d.getIntrinsicWidth(), frameH / d.getIntrinsicHeight());
		matrix.reset();
		matrix.postScale(s, s);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2,
				(getHeight() - d.getIntrinsicHeight() * s) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			lastX = event.getX();
			lastY = event.getY();
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float span = span(event);
				if (lastSpan > 0) {
					matrix.postScale(span / lastSpan, span / lastSpan, getWidth() / 2f, getHeight() / 2f);
				}
				lastSpan = span;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			}
			lastX = event.getX();
			lastY = event.getY();
			setImageMatrix(matrix);
			break;
		}
		return true;
	}

	private static float span(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0;
		}
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * What the crop frame shows, turned by rotation degrees (a multiple of 90, as the view itself
	 * is turned with setRotation).
	 */
	public Bitmap clip_toturn(float rotation) {
		Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(whole));
		int frameW = getWidth() - 2 * border;
		int frameH = (int) (frameW * scale);
		boolean quarterTurn = ((int) Math.abs(rotation) / 90) % 2 == 1;
		int w = Math.min(getWidth(), quarterTurn ? frameH : frameW);
		int h = Math.min(getHeight(), quarterTurn ? frameW : frameH);
		Matrix turn = new Matrix();
		turn.postRotate(rotation);
		return Bitmap.createBitmap(whole, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, turn, true);
	}
}
