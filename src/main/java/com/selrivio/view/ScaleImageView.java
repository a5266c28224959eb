/*
 * An ImageView that starts with center-inside scaling and remembers the last bitmap passed to
 * setImageBitmap, so recycle() can detach that bitmap and free it. Once setImageWidth has stored a
 * nonzero width, onMeasure reports the stored width and height and switches scaling to
 * center-crop.
 */
package com.selrivio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

	private Bitmap currentBitmap;

	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context) {
		super(context);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	public void recycle() {
		super.setImageBitmap(null);
		if (currentBitmap != null) {
			if (!currentBitmap.isRecycled()) {
				currentBitmap.recycle();
				// The field is cleared only inside this branch, so a bitmap that was already
				// recycled stays referenced.
				currentBitmap = null;
			}
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		currentBitmap = bitmap;
		super.setImageBitmap(currentBitmap);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A zero width means no fixed size was set, so the normal measuring rules apply. The
		// height is only read when the width is nonzero, so a width with no height measures to
		// zero height.
		if (imageWidth == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setScaleType(ScaleType.CENTER_CROP);
			this.setMeasuredDimension(imageWidth, imageHeight);
		}
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

}
