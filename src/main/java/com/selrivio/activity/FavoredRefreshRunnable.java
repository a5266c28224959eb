/*
 * Once posted on the activity's handler, requests the first page of favorites at offset 0, using
 * refreshRequest with refresh true.
 */
package com.selrivio.activity;

class FavoredRefreshRunnable implements Runnable {

    final FavoredRefreshCallback handler;

    FavoredRefreshRunnable(
            final FavoredRefreshCallback refreshCallback) {
        this.handler = refreshCallback;
    }

    @Override
    public void run() {
        handler.activity.loadFavored(
                0,
                handler.activity.refreshRequest,
                true);
    }
}
