/*
 * Unpacks an ImageDownloadItem posted by a load task and hands its bitmap and URL to the item's
 * listener on the handler's thread.
 */
package com.selrivio.image.cache;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		ImageDownloadItem item = (ImageDownloadItem) msg.obj;
		item.listener.update(item.bitmap, item.imageUrl);
	}
}
