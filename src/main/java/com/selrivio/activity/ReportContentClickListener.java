/*
 * A click hides the ProductReport photo panel when it is visible and always scrolls the scroll
 * view back to its top-left corner.
 */
package com.selrivio.activity;

import android.view.View;

class ReportContentClickListener implements View.OnClickListener {
    final ProductReport report;

    ReportContentClickListener(ProductReport report) {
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
