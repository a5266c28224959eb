/*
 * Starts submission. With one or more photos it calls uploadPhotosDirect; with a null or empty
 * list it posts a ReportRetryRunnable to the activity handler, so the topic is submitted without
 * uploads.
 */
package com.selrivio.activity;

class UploadThreadRunnable implements Runnable {
    final ProductReport report;

    UploadThreadRunnable(ProductReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        if (report.photoList != null && report.photoList.size() > 0) {
            report.uploadPhotosDirect();
        } else {
            report.handler.post(new ReportRetryRunnable(this));
        }
    }
}
