/*
 * Process-wide static map from int keys to strings; get falls back to the default only when the
 * key is absent, so a key stored with null returns null.
 */
package com.selrivio.imageloader;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class StringCache {
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, String> table = new HashMap<Integer, String>();

	public static String get(int key, String defaultValue) {
		if (table != null && table.containsKey(key)) {
			return table.get(key);
		}
		return defaultValue;
	}

	public static void put(Integer key, String s) {
		table.put(key, s);
	}

	public static void clear() {
		table.clear();
	}
}
