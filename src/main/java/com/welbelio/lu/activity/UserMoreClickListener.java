package com.welbelio.lu.activity;

import android.content.Intent;
import android.view.View;

/**
 * GroupViewPager's "more" on the user recommendations: a tap opens the full list.
 */
class UserMoreClickListener implements View.OnClickListener {

	final GroupViewPager activity;

	UserMoreClickListener(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RecommendActivity.class);
		intent.putExtra("type", "user");
		activity.startActivity(intent);
	}
}
