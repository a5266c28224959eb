/*
 * Configures the shared Universal Image Loader once per process: five worker threads, newest
 * requests served first, one cached size per image in memory, and an age-limited disk cache in the
 * app cache directory with MD5-named files.
 */
package com.selrivio.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderConfig {

	/**
	 * Disk cache age limit in seconds; 1296000 s is 15 days.
	 */
	private final static long cacheDuration = 1296000;

	public static void initImageLoader(Context ctx) {
		if (!ImageLoaderHelper.isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx).threadPoolSize(5)
					.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
					.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache(
							com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(ctx), null, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), cacheDuration))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		}
	}
}
