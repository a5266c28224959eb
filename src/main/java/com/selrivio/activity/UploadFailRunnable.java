/*
 * Runnable that first removes the progress dialog, then shows the
 * text_topic_content_pic_upfalse_hint string with a full-width exclamation mark appended.
 */
package com.selrivio.activity;

import com.selrivio.R;

class UploadFailRunnable implements Runnable {
    final ProductReport report;

    UploadFailRunnable(ProductReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        report.removeProgressDialog();
        report.showToast(report.getResources().getString(
                R.string.text_topic_content_pic_upfalse_hint) + "！");
    }
}
