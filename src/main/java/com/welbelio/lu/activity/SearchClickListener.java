package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

import com.selrivio.activity.GroupAndTopicSearch;

/**
 * GroupViewPager's search box: a tap opens the group and topic search.
 */
class SearchClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	SearchClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GroupAndTopicSearch.class);
		activity.startActivity(intent);
	}
}
