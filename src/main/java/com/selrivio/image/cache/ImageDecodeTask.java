/*
 * Runnable that decodes one item's image on a worker thread, then posts the item back through
 * ImageDownloadManager.handler so its listener runs there.
 */
package com.selrivio.image.cache;

import android.os.Message;
import android.util.Log;

import com.selrivio.net.BitmapUtils;

/**
 * Loads through BitmapUtils.loadBitmap without retrying and without putting the result into BitmapCleaner.
 */
class ImageDecodeTask implements Runnable {
	final ImageDownloadManager owner;
	private final ImageDownloadItem item;

	ImageDecodeTask(ImageDownloadManager owner, ImageDownloadItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			item.bitmap = BitmapUtils.loadBitmap(item.imageUrl, item);
		} catch (Exception e) {
			if (ImageDownloadManager.debug) {
				Log.d(ImageDownloadManager.tag, "error:" + item.imageUrl);
			}
			e.printStackTrace();
		} finally {
			// The message is sent even after an exception, with item.bitmap not set by the failed
			// load. Items without a listener are dropped silently.
			if (item.listener != null) {
				final Message msg = ImageDownloadManager.handler
						.obtainMessage();
				msg.obj = item;
				ImageDownloadManager.handler.sendMessage(msg);
			}
		}
	}
}
