/*
 * A click hides the ProductReport photo panel when it is visible and always returns the scroll
 * view to its top.
 */
package com.selrivio.activity;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final ProductReport report;

	TitleClickListener(ProductReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View v) {
		if (report.photoContainer.getVisibility() == View.VISIBLE) {
			report.photoContainer.setVisibility(View.GONE);
		}
		report.scrollView.scrollTo(0, 0);
	}

}
