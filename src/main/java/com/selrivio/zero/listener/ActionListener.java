package com.selrivio.zero.listener;

/**
 * Callbacks of the pull lists: onRefresh when pulled down at the top, onLoadMore when the end is
 * reached.
 */
public interface ActionListener {
	void onRefresh();

	void onLoadMore();
}
