package com.welbelio.lu.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * GroupCreateNew's layout watcher: when the soft keyboard takes part of the screen, the form is
 * scrolled to its end so the name field and the next button stay in view.
 */
class GroupCreateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GroupCreateNew activity;
	private final View rootView;

	GroupCreateLayoutListener(GroupCreateNew activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	@Override
	public void onGlobalLayout() {
		int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
		if (heightDiff > 100) {
			activity.scrollView.fullScroll(View.FOCUS_DOWN);
		}
	}
}
