/*
 * On any click, hides picScrollLayout if it is showing and scrolls scrollView back to the top of
 * TopicCreate.
 */
package com.selrivio.activity;

import android.view.View;

class TopicCreateScrollResetListener implements View.OnClickListener {

	final TopicCreate outer;

	TopicCreateScrollResetListener(TopicCreate outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (outer.picScrollLayout.getVisibility() == View.VISIBLE) {
			outer.picScrollLayout.setVisibility(View.GONE);
		}
		outer.scrollView.scrollTo(0, 0);
	}
}
