package com.selrivio.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows BeautyInfo's fixed tab bar once the tab header of the list (row 2, below the pull header
 * and the star header) has scrolled to the top, and hides it while the star header is visible.
 */
class BeautyInfoScrollListener implements AbsListView.OnScrollListener {

	final BeautyInfo owner;

	BeautyInfoScrollListener(BeautyInfo owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		owner.groupButtonLayout.setVisibility(firstVisibleItem >= 2 ? View.VISIBLE : View.GONE);
	}
}
