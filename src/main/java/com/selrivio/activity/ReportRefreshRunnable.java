/*
 * Once posted on the activity's handler, requests report topics from offset 0 using refreshRequest
 * with refresh true.
 */
package com.selrivio.activity;

class ReportRefreshRunnable implements Runnable {

    final ReportRefreshCallback handler;

    ReportRefreshRunnable(
            final ReportRefreshCallback refreshCallback) {
        this.handler = refreshCallback;
    }

    @Override
    public void run() {
        handler.activity.loadTopics(
                0,
                handler.activity.refreshRequest,
                true);
    }
}
