/*
 * Weak-keyed bitmap map; isCached also requires the stored bitmap to be non-null.
 */
package com.selrivio.h.picker.model;

import android.graphics.Bitmap;

import java.util.WeakHashMap;

public class BitmapCache extends WeakHashMap<String, Bitmap> {
	
	
	public boolean isCached(String key) {
		return containsKey(key) && get(key) != null;
	}
}
