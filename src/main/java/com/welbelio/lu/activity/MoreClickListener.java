package com.welbelio.lu.activity;

import android.view.View;

/**
 * HomeViewPager's "more" arrow: opens the group popup under the tabs.
 */
class MoreClickListener implements View.OnClickListener {

	final HomeViewPager activity;

	MoreClickListener(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.filterPopup.showAsDropDown(activity.tabIndicator);
	}
}
