/*
 * Runnable that requests report topics from an offset equal to the number already listed, so 15
 * shown gives offset 15. It uses loadMoreRequest with refresh false.
 */
package com.selrivio.activity;

class ReportLoadMoreRunnable implements Runnable {

    final ReportLoadMoreCallback handler;

    ReportLoadMoreRunnable(
            final ReportLoadMoreCallback reportLoadMoreCallback) {
        this.handler = reportLoadMoreCallback;
    }

    @Override
    public void run() {
        handler.activity.loadTopics(
                handler.activity.topics.size(),
                handler.activity.loadMoreRequest,
                false);
    }
}
