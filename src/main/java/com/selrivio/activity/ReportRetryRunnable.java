/*
 * Posted when there are no photos; it calls submitTopic with an empty string on the report held by
 * the given UploadThreadRunnable.
 */
package com.selrivio.activity;

class ReportRetryRunnable implements Runnable {
    final UploadThreadRunnable submitTask;

    ReportRetryRunnable(UploadThreadRunnable submitTask) {
        this.submitTask = submitTask;
    }

    @Override
    public void run() {
        submitTask.report.submitTopic("");
    }
}
