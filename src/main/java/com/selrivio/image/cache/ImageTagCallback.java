/*
 * Delivers a load result to one item's ImageView after checking that the view's tag is still null
 * or the item's URL. Success shows the bitmap with the item's animation; failure shows the
 * downloader's error resource.
 */
package com.selrivio.image.cache;

import android.graphics.Bitmap;
import android.util.Log;

class ImageTagCallback implements ImageLoadListener {
	final ImageDownloader imageDownloader;
	private final ImageDownloadItem item;

	ImageTagCallback(ImageDownloader imageDownloader, ImageDownloadItem item) {
		this.imageDownloader = imageDownloader;
		this.item = item;
	}

	@Override
	public void update(Bitmap bitmap, String url) {
		if (bitmap != null) {
			Object tag = item.imageView.getTag();
			if (tag == null || tag.equals(item.imageUrl)) {
				imageDownloader.showBitmap(item, bitmap, true);
			} else {
				// Stale result: the view has been bound to another URL, so nothing changes apart
				// from a debug log.
				if (ImageDownloader.debug)
					Log.i("图片过期", item.imageView.getTag().toString() + ", "
							+ item.imageUrl);
			}
		} else {
			// Failure shows the error image only while the tag still matches.
			Object tag = item.imageView.getTag();
			if (tag == null || tag.equals(item.imageUrl))
				imageDownloader.showPlaceholder(item, imageDownloader.errorResId);
		}
	}

}
