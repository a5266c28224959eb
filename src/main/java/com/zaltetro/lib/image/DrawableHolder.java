package com.zaltetro.lib.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stands in the text for an image that is still downloading: draws the placeholder until
 * ImageDownloadTask hands it the real drawable.
 */
class DrawableHolder extends Drawable {
	final HtmlImageGetter getter;
	private Drawable drawable;

	DrawableHolder(HtmlImageGetter getter, Drawable placeholder) {
		this.getter = getter;
		setDrawable(placeholder);
	}

	void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		if (drawable != null) {
			drawable.setBounds(0, 0, 200, 200);
			setBounds(0, 0, 200, 200);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
