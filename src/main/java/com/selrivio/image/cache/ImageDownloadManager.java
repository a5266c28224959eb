package com.selrivio.image.cache;

import com.selrivio.DebugState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one pool of worker threads behind every ImageDownloader: each queued item is loaded by an
 * ImageLoadTask and its listener is called on the handler.
 */
public class ImageDownloadManager {
	static final boolean debug = DebugState.monitorEnabled;
	static final String tag = "ImageDownloadManager";
	// made on the first ImageDownloader, which is built on the UI thread
	static final DownloadHandler handler = new DownloadHandler();

	private static ImageDownloadManager instance = null;
	private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, tag);
		t.setDaemon(true);
		return t;
	});

	public static synchronized ImageDownloadManager getInstance() {
		if (instance == null) {
			instance = new ImageDownloadManager();
		}
		return instance;
	}

	public void enqueue(ImageDownloadItem item) {
		pool.execute(new ImageLoadTask(this, item, BitmapCleaner.buildKey(item.imageUrl, item)));
	}
}
