package com.selrivio.zero.pullview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullListView that starts loading more a few rows before its end is shown.
 */
public class YlPreLoadPullListView extends PullListView {
	private static final int PRELOAD_ROWS = 3;

	public YlPreLoadPullListView(Context context) {
		super(context);
	}

	public YlPreLoadPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	int preloadCount() {
		return PRELOAD_ROWS;
	}
}
