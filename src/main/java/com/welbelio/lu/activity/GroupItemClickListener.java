/*
 * Toggles isSelected on the tapped group in RecommendGroup's recommendGroups and redraws the grid.
 */
package com.welbelio.lu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selrivio.model.topic.Group;

/**
 * RecommendGroup's recommended grid: a tap selects or unselects the group's cell.
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final RecommendGroup activity;

	GroupItemClickListener(RecommendGroup activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is used directly as the list index, so the grid's rows must map
		// one-to-one onto recommendGroups.
		Group group = activity.recommendGroups.get(position);
		group.isSelected = !group.isSelected;
		activity.recommendGroupAdapter.notifyDataSetChanged();
	}
}
