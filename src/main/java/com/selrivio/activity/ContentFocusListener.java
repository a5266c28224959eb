/*
 * When the report content field gains focus, the photo panel is hidden; on any focus change,
 * gained or lost, the scroll view returns to its top.
 */
package com.selrivio.activity;

import android.view.View;

class ContentFocusListener implements View.OnFocusChangeListener {
    final ProductReport report;

    ContentFocusListener(ProductReport report) {
        this.report = report;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            report.photoContainer.setVisibility(View.GONE);
        }
        report.scrollView.scrollTo(0, 0);
    }
}
