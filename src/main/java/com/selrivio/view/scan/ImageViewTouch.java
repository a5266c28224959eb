// An ImageView that fits its bitmap into the view (the base matrix, at most twice enlarged) and
// zooms and pans it on top of that (the zoom matrix). Scales are those of the zoom matrix: 1 is
// the fitted image, the lowest zoom; the highest is four times the bitmap's own size, at least 1.
package com.selrivio.view.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {

	private static final long ZOOM_ANIMATION_MS = 200;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];

	public RotateBitmap mBitmapDisplayed;
	// scale of the base matrix: below 1 when the bitmap was shrunk to fit
	public float mBaseZoom = 1f;
	public float mMinZoom = 1f;
	public float mMaxZoom = 1f;

	public ImageViewTouch(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmapDisplayed = bitmap == null ? null : new RotateBitmap(bitmap);
		setImageBitmap(bitmap);
		if (resetSupp) {
			suppMatrix.reset();
		}
		setupBase();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			setupBase();
		}
	}

	private void setupBase() {
		baseMatrix.reset();
		if (mBitmapDisplayed == null || getWidth() == 0 || getHeight() == 0) {
			setImageMatrix(getImageViewMatrix());
			return;
		}
		Bitmap bitmap = mBitmapDisplayed.getBitmap();
		float viewWidth = getWidth(), viewHeight = getHeight();
		float widthScale = Math.min(viewWidth / bitmap.getWidth(), 2f);
		float heightScale = Math.min(viewHeight / bitmap.getHeight(), 2f);
		mBaseZoom = Math.min(widthScale, heightScale);
		baseMatrix.postScale(mBaseZoom, mBaseZoom);
		baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * mBaseZoom) / 2f,
				(viewHeight - bitmap.getHeight() * mBaseZoom) / 2f);
		mMaxZoom = Math.max(1f, 4f / mBaseZoom);
		setImageMatrix(getImageViewMatrix());
	}

	public Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	// Moves the image so that, along each asked axis, it is centred when smaller than the view and
	// leaves no gap at an edge when larger.
	public void center(boolean horizontal, boolean vertical) {
		if (mBitmapDisplayed == null) {
			return;
		}
		Bitmap bitmap = mBitmapDisplayed.getBitmap();
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = horizontal ? centerDelta(rect.left, rect.right, getWidth()) : 0;
		float dy = vertical ? centerDelta(rect.top, rect.bottom, getHeight()) : 0;
		panBy(dx, dy);
	}

	private static float centerDelta(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	public void zoomTo(float scale) {
		zoomToPoint(scale, getWidth() / 2f, getHeight() / 2f);
	}

	// Zooms about the point, then centres.
	public void zoomToPoint(float scale, float x, float y) {
		zoomToNoCenter(Math.max(mMinZoom, Math.min(scale, mMaxZoom)), x, y);
		center(true, true);
	}

	public void zoomToNoCenter(float scale, float centerX, float centerY) {
		zoomToNoCenterValue(scale, centerX, centerY);
	}

	// Sets the zoom about the point, without limits or centring.
	public void zoomToNoCenterValue(float scale, float centerX, float centerY) {
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	// Shows the view scaling from one factor to another about the point, over what it shows.
	public void zoomToNoCenterWithAni(float fromScale, float toScale, float centerX, float centerY) {
		ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
				centerX, centerY);
		animation.setDuration(ZOOM_ANIMATION_MS);
		startAnimation(animation);
	}
}
