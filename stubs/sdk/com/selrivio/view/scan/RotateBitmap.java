// Stand-in for the image-zoom library's RotateBitmap (not served): the bitmap an ImageViewTouch
// shows.
package com.selrivio.view.scan;

import android.graphics.Bitmap;

public class RotateBitmap {

	private final Bitmap bitmap;

	public RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
