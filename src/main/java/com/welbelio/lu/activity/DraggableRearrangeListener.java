package com.welbelio.lu.activity;

import com.selrivio.model.topic.Group;
import com.selrivio.view.DraggableGridViewPager;

/**
 * HomeViewPager's group grid: a cell dragged onto another moves its group there, and the pages and
 * tabs follow the new order.
 */
class DraggableRearrangeListener implements DraggableGridViewPager.OnRearrangeListener {

	final HomeViewPager activity;

	DraggableRearrangeListener(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onRearrange(int oldIndex, int newIndex) {
		Group group = activity.groups.remove(oldIndex);
		activity.groups.add(newIndex, group);
		activity.groupAdapter.notifyDataSetChanged();
		activity.pagerAdapter.notifyDataSetChanged();
		activity.tabIndicator.notifyDataSetChanged();
	}
}
