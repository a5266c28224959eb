/*
 * Listener for displaySimple that hides the downloader's shared placeholder. It then shows the
 * bitmap, or on null the error resource, only when the view's tag equals the URL captured at
 * request time.
 */
package com.selrivio.image.cache;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class ImageViewCallback implements ImageLoadListener {
	final ImageDownloader imageDownloader;
	private final ImageView imageView;
	private final String url;

	ImageViewCallback(ImageDownloader imageDownloader, ImageView imageView,
			String url) {
		this.imageDownloader = imageDownloader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void update(Bitmap bitmap, String url) {
		// The placeholder is hidden even when the result turns out to be stale.
		if (imageDownloader.placeholderView != null) {
			imageDownloader.placeholderView.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.VISIBLE);
		}
		if (bitmap != null) {
			// Compares against the captured URL field, not the url parameter passed in.
			if (!imageView.getTag().equals(this.url)) {
				Log.d("test",
						imageView.getTag().toString() + ", "
								+ this.url);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} else if (this.url.equals(imageView.getTag())) {
			imageView.setImageResource(imageDownloader.errorResId);
		}
	}

}
