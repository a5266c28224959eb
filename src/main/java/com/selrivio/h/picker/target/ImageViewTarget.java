/*
 * Adapts an ImageView to the Universal Image Loader's ImageAware interface, holding the view only
 * weakly so a pending load does not keep a discarded view alive. The loader asks it for a target
 * size, scale type and id, then hands back a drawable or bitmap; once the view has been collected
 * every setter returns false and sizes report 0. Bitmaps pass through BitmapUtils.prepareBitmap
 * with the stored uri before display.
 */
package com.selrivio.h.picker.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;
import com.selrivio.net.BitmapUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ImageViewTarget implements com.nostra13.universalimageloader.core.imageaware.ImageAware {

	protected Reference<ImageView> viewRef;
	private String uri;
	protected boolean checkActualSize;
	
	@Override
	public View getWrappedView() {
		return getImageView();
	}
	
	public ImageViewTarget(ImageView imageView, String uri) {
		// This constructor always checks the laid-out size; only it sets uri, so targets built
		// with the other constructor pass a null uri to prepareBitmap.
		this(imageView, true);
		this.uri = uri;
	}
	
	public ImageViewTarget(ImageView imageView, boolean checkActualSize) {
		viewRef = new WeakReference<ImageView>(imageView);
		this.checkActualSize = checkActualSize;
	}

	@Override
	public int getWidth() {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int width = 0;
			// Width falls back in three steps: measured width, then the width in layout params,
			// then the view's max width. A cell whose params were set to 360 but not yet laid out
			// measures 0 and so returns 360; MATCH_PARENT (-1) also falls through to the max
			// width.
			if (checkActualSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				width = imageView.getWidth();
			}
			if (width <= 0 && params != null)
				width = params.width;
			if (width <= 0)
				width = readMaxDimension(imageView, "mMaxWidth");
			return width;
		}
		return 0;
	}

	@Override
	public int getHeight() {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int height = 0;
			if (checkActualSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				height = imageView.getHeight();
			}
			if (height <= 0 && params != null)
				height = params.height;
			if (height <= 0)
				height = readMaxDimension(imageView, "mMaxHeight");
			return height;
		}
		return 0;
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView view = viewRef.get();
		return view != null ? ViewScaleType.fromImageView(view) : null;
	}

	public ImageView getImageView() {
		return viewRef.get();
	}

	@Override
	public boolean isCollected() {
		return viewRef.get() == null;
	}

	@Override
	public int getId() {
		ImageView imageView = viewRef.get();
		// A recycled cell reuses the same ImageView and so yields the same id; once the view is
		// collected, the target's own hash is used instead.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}
	
	// Reads a private max-size field of ImageView via reflection; 0 if unset or unreadable.
	private static int readMaxDimension(Object instance, String fieldName) {
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(instance);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				return fieldValue;
			}
		} catch (Exception e) {
			L.e(e);
		}
		return 0;
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
			return true;
		}
		return false;
	}

	@Override
	public boolean setImageBitmap(Bitmap bm) {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			imageView.setImageBitmap(BitmapUtils.prepareBitmap(bm, uri));
			return true;
		}
		return false;
	}
}
