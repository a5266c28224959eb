/*
 * Callback that receives a loaded bitmap, or null on failure, together with its URL.
 */
package com.selrivio.image.cache;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	void update(Bitmap bitmap, String url);
}
