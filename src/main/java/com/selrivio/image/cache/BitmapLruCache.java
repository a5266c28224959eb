/*
 * Sizes an LruCache of bitmaps by their pixel bytes and logs removals when BitmapCleaner.debug is
 * on. The untyped entryRemoved and sizeOf overrides cast keys to String and values to Bitmap, then
 * forward to the two typed hooks.
 */
package com.selrivio.image.cache;

import android.graphics.Bitmap;
import android.util.Log;

class BitmapLruCache extends android.support.v4.util.LruCache {
	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	// called when an entry leaves the cache
	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue,
			Object newValue) {
		onBitmapEvicted(evicted, (String) key, (Bitmap) oldValue,
				(Bitmap) newValue);
	}

	// size of an entry
	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}

	/**
	 * Byte size is row bytes times height, so maxSize is a byte count. A bitmap with 400-byte rows
	 * and 50 rows costs 20000.
	 */
	protected int sizeOfBitmap(String k, Bitmap bitmap) {
		int bytes = bitmap.getRowBytes() * bitmap.getHeight();
		if (BitmapCleaner.debug) {
			Log.i(k, bytes + ", " + bitmap.getWidth() + "*"
					+ bitmap.getHeight() + ", " + size());
		}
		return bytes;
	}

	protected void onBitmapEvicted(boolean evicted, String key,
			Bitmap oldValue, Bitmap newvalue) {
		if (BitmapCleaner.debug) {
			Log.d(BitmapCleaner.tag, "LruCache:移除了" + key);
		}
	}
}
