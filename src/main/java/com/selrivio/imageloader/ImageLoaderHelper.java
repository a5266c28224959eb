/*
 * Static front end to the Universal Image Loader singleton. Each display method builds per-call
 * options and hands them to the loader; the options use one drawable for the loading, empty-URL
 * and failure states, cache in memory and on disk, and decode to RGB_565.
 * ImageLoaderConfig.initImageLoader must run before any display call. The remaining methods pause,
 * resume or clear the loader's caches.
 */
package com.selrivio.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class ImageLoaderHelper {
	/**
	 * Captured once at class load; getInstance returns the same singleton, so initialising it
	 * elsewhere is seen here.
	 */
	private static ImageLoader loader = ImageLoader.getInstance();

	public static ImageLoader getLoader() {
		return loader;
	}

	public static boolean isInited() {
		return loader.isInited();
	}

	public static void displayRounded(String url, ImageView imageView,
			int failDrawable, int radius) {
		// RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888 and drops transparency;
		// the displayer rounds corners with the given radius.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(failDrawable)
				.showImageForEmptyUri(failDrawable).showImageOnFail(failDrawable).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(radius)).build();
		loader.displayImage(url, imageView, options);
	}

	public static void displayImage(String url, ImageView imageView,
			int failDrawable) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(failDrawable)
				.showImageForEmptyUri(failDrawable).showImageOnFail(failDrawable).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		loader.displayImage(url, imageView, options);
	}

	public static void displayImage(String url, ImageAware imageWare,
			int failDrawable) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(failDrawable)
				.showImageForEmptyUri(failDrawable).showImageOnFail(failDrawable).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		loader.displayImage(url, imageWare, options);
	}

	public static void clearCaches() {
		loader.clearMemoryCache();
		loader.clearDiskCache();
	}

	public static void pauseLoading() {
		// New load tasks wait until resumeLoading is called; tasks already running carry on.
		loader.pause();
	}

	public static void resumeLoading() {
		loader.resume();
	}

	public static void clearDiskCache() {
		loader.clearDiskCache();
	}

	public static void clearMemoryCache() {
		loader.clearMemoryCache();
	}
}
