/*
 * Runnable that shows the text_topic_content_pic_upfalse_hint string with a full-width exclamation
 * mark appended, then removes the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.R;

class UploadErrorRunnable implements Runnable {
    final ProductReport report;

    UploadErrorRunnable(ProductReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        report.showToast(report.getResources().getString(R.string.text_topic_content_pic_upfalse_hint)
                + "！");
        report.removeProgressDialog();
    }
}
