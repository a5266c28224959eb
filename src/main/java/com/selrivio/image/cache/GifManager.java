/*
 * Lazily created single instance that tracks up to 30 GIF files from the cache directory. On
 * construction it keeps the first 30 .gif files the listing returns and deletes the rest from
 * disk. addFile then evicts the oldest tracked entry when full, and findFile looks entries up by
 * exact file name.
 */
package com.selrivio.image.cache;

import android.util.Log;

import com.selrivio.LuApplication;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GifManager {

	private static GifManager instance = null;
	private static String tag = "GifManager";
	// the limit count of the gif files;
	private static int maxCount = 30;
	private List<File> gifFiles;

	public static GifManager getInstance() {
		if (instance == null) {
			instance = new GifManager();
		}
		return instance;
	}

	private GifManager() {
		if (gifFiles == null) {
			gifFiles = new ArrayList<File>();
		}
		String path = YlActivity.getCachePath(LuApplication.application);
		File[] files = new File(path).listFiles();
		if (files != null && files.length != 0) {
			int count = 0;
			for (File file : files) {
				if (file.isFile()) {
					// judge this file is gif file;
					String name = file.getName();
					// The extension is the text after the last dot; a name without a dot yields
					// the whole name.
					String ext = name.substring(name.lastIndexOf(".") + 1);
					if ("gif".equalsIgnoreCase(ext)) {
						if (count < maxCount) {
							gifFiles.add(file);
							count++;
						} else {
							if (file.exists()) {
								file.delete();
							}
						}
					}
				}
			}
		}
	}

	public synchronized void addFile(File file) {
		if (gifFiles.size() == maxCount) {
			Log.d("sdfsdfsdfs", "over limits.............");
			// Drops the oldest list entry only; the file stays on disk.
			gifFiles.remove(0);
		}
		this.gifFiles.add(file);
	}

	/**
	 * find the gif file in the cache folder;
	 */
	public synchronized File findFile(String name) {
		File temp = null;
		Iterator<File> iterator = gifFiles.iterator();
		while (iterator.hasNext()) {
			temp = iterator.next();
			if (temp.getName().equals(name)) {
				Log.d("isFileExist", "temp.getName():" + temp.getName());
				return temp;
			}
			// Reset so that a miss returns null rather than the last file checked.
			temp = null;
		}
		return temp;
	}

}
