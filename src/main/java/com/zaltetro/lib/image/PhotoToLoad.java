package com.zaltetro.lib.image;

import android.widget.ImageView;

/**
 * One queued request: this url for this view.
 */
class PhotoToLoad {
	final ImageLoader loader;
	final String url;
	final ImageView imageView;

	PhotoToLoad(ImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}
}
