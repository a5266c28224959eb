package com.selrivio.net.loader;

/**
 * A list's refresh or load-more: holds the callback that {@link com.selrivio.net.data.DataManager} runs.
 */
public class ListLoader {

	public ListLoadCallback callback;
}
