package com.selrivio.image.cache;

import android.graphics.Bitmap;

/**
 * The memory cache of decoded bitmaps, keyed by url and the size and shape they were decoded
 * for. It holds a third of the heap the process may use, at least 30 MB, and drops the least
 * recently used bitmaps beyond that.
 */
public class BitmapCleaner {

	static boolean debug = false;
	static final String tag = "BitmapCleaner";

	private static final BitmapLruCache cache = new BitmapLruCache(
			(int) Math.min(Integer.MAX_VALUE, Math.max(Runtime.getRuntime().maxMemory() / 3, 30 * 1024 * 1024)));

	public static String buildKey(String url, ImageDownloadItem item) {
		return url + "#" + item.width + "x" + item.height + "#" + item.type + "#" + item.typeCut
				+ (item.isRound ? "#r" + item.radian : "");
	}

	public static Bitmap getBitmap(String key) {
		if (key == null) {
			return null;
		}
		Bitmap bitmap = (Bitmap) cache.get(key);
		if (bitmap != null && bitmap.isRecycled()) {
			cache.remove(key);
			return null;
		}
		return bitmap;
	}

	public static void putBitmap(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	public static void clear() {
		cache.evictAll();
	}
}
