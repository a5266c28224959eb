// The bitmap an ImageViewTouch shows.
package com.selrivio.view.scan;

import android.graphics.Bitmap;

/**
 * Holds one bitmap fixed at construction; ImageViewTouch reads the size from it.
 */
public class RotateBitmap {

	private final Bitmap bitmap;

	public RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
