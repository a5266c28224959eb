/*
 * Click handler for TopicCreate that collapses a visible picScrollLayout and returns scrollView to
 * its top on every tap.
 */
package com.selrivio.activity;

import android.view.View;

class TopicCreateTapListener implements View.OnClickListener {

	final TopicCreate outer;

	TopicCreateTapListener(TopicCreate outer) {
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
