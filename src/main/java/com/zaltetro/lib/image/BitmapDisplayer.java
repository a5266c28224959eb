package com.zaltetro.lib.image;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread: shows the loaded bitmap unless the view has meanwhile been bound to
 * another url.
 */
class BitmapDisplayer implements Runnable {
	final ImageLoader loader;
	private final Bitmap bitmap;
	private final PhotoToLoad photoToLoad;

	BitmapDisplayer(ImageLoader loader, Bitmap bitmap, PhotoToLoad photoToLoad) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.photoToLoad = photoToLoad;
	}

	@Override
	public void run() {
		if (loader.imageViewReused(photoToLoad) || bitmap == null) {
			return;
		}
		photoToLoad.imageView.setImageBitmap(bitmap);
	}
}
