package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

/**
 * GroupViewPager's "more" on the group recommendations: a tap opens the full list.
 */
class GroupMoreClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	GroupMoreClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RecommendActivity.class);
		intent.putExtra("type", "group");
		activity.startActivity(intent);
	}
}
