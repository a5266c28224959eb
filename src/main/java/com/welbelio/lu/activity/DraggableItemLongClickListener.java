package com.welbelio.lu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selrivio.R;

/**
 * HomeViewPager's group grid: a long press starts editing, each cell shows its delete icon and the
 * recommended part gives way to the "complete" button, as tv_complete undoes.
 */
class DraggableItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final HomeViewPager activity;

	DraggableItemLongClickListener(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		View popup = activity.filterView;
		popup.findViewById(R.id.tv_complete).setVisibility(View.VISIBLE);
		popup.findViewById(R.id.tv_title_more).setVisibility(View.GONE);
		popup.findViewById(R.id.iv_divider).setVisibility(View.GONE);
		popup.findViewById(R.id.rl_inside).setVisibility(View.GONE);
		popup.findViewById(R.id.gridview).setVisibility(View.GONE);
		for (int i = 0; i < activity.groups.size(); i++) {
			activity.groups.get(i).isShow = true;
		}
		activity.groupAdapter.notifyDataSetChanged();
		return true;
	}
}
