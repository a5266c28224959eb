package com.selrivio.net.loader;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.selrivio.net.data.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListLoaderTest {

	private final List<String> shown = new ArrayList<String>();
	private final List<String> threads = java.util.Collections.synchronizedList(new ArrayList<String>());

	/** Loads one page into a buffer on the worker; update() moves it into the shown list. */
	private ListLoader pageLoader(final List<String> page, final boolean refresh) {
		ListLoader loader = new ListLoader();
		loader.callback = new ListLoadCallback() {
			List<String> buffer;

			@Override
			public void load() {
				threads.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "worker");
				buffer = new ArrayList<String>(page);
				onLoaded();
			}

			@Override
			public void update() {
				threads.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "worker");
				if (refresh) {
					shown.clear();
				}
				shown.addAll(buffer);
			}
		};
		return loader;
	}

	@Test
	public void refreshThenLoadMoreShowsBothPagesInOrder() throws Exception {
		shown.add("stale");
		DataManager.getInstance().execute(pageLoader(Arrays.asList("a", "b"), true));
		DataManager.getInstance().execute(pageLoader(Arrays.asList("c", "d"), false));
		for (int i = 0; i < 300 && shown.size() != 4; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(Arrays.asList("a", "b", "c", "d"), shown);
		java.util.Collections.sort(threads);
		assertEquals(Arrays.asList("main", "main", "worker", "worker"), threads);
	}
}
