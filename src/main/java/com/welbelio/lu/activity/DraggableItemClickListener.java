package com.welbelio.lu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * HomeViewPager's group grid: a tap turns to that group's page and closes the popup.
 */
class DraggableItemClickListener implements AdapterView.OnItemClickListener {

	final HomeViewPager activity;

	DraggableItemClickListener(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.viewPager.setCurrentItem(position);
		activity.filterPopup.dismiss();
	}
}
