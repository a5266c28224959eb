package com.selrivio.net.loader;

import android.os.Handler;
import android.os.Looper;

/**
 * One page load of a list. {@link com.selrivio.net.data.DataManager} runs load() on a worker thread; when the page has
 * arrived the caller calls onLoaded(), which runs update() on the main thread.
 */
public class ListLoadCallback {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public void load() {
	}

	public void update() {
	}

	public void onLoaded() {
		MAIN.post(new Runnable() {
			public void run() {
				update();
			}
		});
	}
}
