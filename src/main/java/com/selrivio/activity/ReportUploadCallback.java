/*
 * Handles the photo-upload reply for ProductReport. A success shows an onSuccess toast and passes
 * the reply body to submitTopic, so topic creation follows the upload. A failure shows the error
 * message, the dialog is removed on failure and on finish, and progress is ignored.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;

class ReportUploadCallback extends HttpResponseHandler {
    final ProductReport report;

    ReportUploadCallback(ProductReport report) {
        this.report = report;
    }

    @Override
    public void onSuccess(int arg0, String arg1) {
        report.showToast("onSuccess");
        report.submitTopic(arg1);

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int read, int count) {
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        report.showToast(arg2.getMessage());
        report.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        report.removeProgressDialog();
    }

}
