package com.selrivio.net.data;

import com.selrivio.net.loader.ListLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs list loaders one after another on a worker thread, so a refresh and a following
 * load-more are asked for in order.
 */
public class DataManager {

	private static DataManager instance;

	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	public void execute(final ListLoader loader) {
		worker.execute(new Runnable() {
			public void run() {
				try {
					loader.callback.load();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
