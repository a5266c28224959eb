/*
 * Runnable that loads an item's bitmap on a worker thread and stores the result in BitmapCleaner
 * under the key it was given. It then posts the item to ImageDownloadManager.handler so the
 * listener runs on the handler's thread.
 */
package com.selrivio.image.cache;

import android.os.Message;
import android.util.Log;

import com.selrivio.net.BitmapUtils;

class ImageLoadTask implements Runnable {
	final ImageDownloadManager owner;
	private final ImageDownloadItem item;
	private final String url;

	ImageLoadTask(ImageDownloadManager owner, ImageDownloadItem item,
			String url) {
		this.owner = owner;
		this.item = item;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			if (ImageDownloadManager.debug) {
				Log.d(ImageDownloadManager.tag, "增加图片下载中:" + url
						+ "," + item.imageUrl + "\n" + item.toString());
			}
			item.bitmap = BitmapUtils.loadBitmap(item.imageUrl, item);
			// The retried flag lives on the item, so a null result is tried again only once per
			// item.
			if (item.bitmap == null && !item.retried) {
				item.retried = true;
				item.bitmap = BitmapUtils.loadBitmap(item.imageUrl, item);
			}
			if (item.bitmap == null) {
				Log.e("ImageDPool", "img is null && try agin has used!"
						+ item.imageUrl);
			}
			// The result is stored even when both attempts returned null.
			BitmapCleaner.putBitmap(url, item.bitmap);
		} catch (Exception e) {
			if (ImageDownloadManager.debug) {
				Log.d(ImageDownloadManager.tag, "error:" + item.imageUrl);
			}
			e.printStackTrace();
		} finally {
			// The message is sent even after an exception, so the listener still learns of the
			// failure.
			if (item.listener != null) {
				final Message msg = ImageDownloadManager.handler
						.obtainMessage();
				msg.obj = item;
				ImageDownloadManager.handler.sendMessage(msg);
			}
		}
	}
}
