/*
 * Runnable that calls submitTopic on the report with the text given at construction.
 */
package com.selrivio.activity;

class UploadSuccessRunnable implements Runnable {
    final ProductReport report;
    private final String text;

    UploadSuccessRunnable(ProductReport report, String text) {
        this.report = report;
        this.text = text;
    }

    @Override
    public void run() {
        report.submitTopic(text);
    }
}
