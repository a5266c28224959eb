/*
 * Runnable posted on the activity's handler that requests favorites from the current item count,
 * so 30 shown gives offset 30. It uses loadMoreRequest with refresh false.
 */
package com.selrivio.activity;

class FavoredLoadMoreRunnable implements Runnable {

    final FavoredLoadMoreCallback handler;

    FavoredLoadMoreRunnable(
            final FavoredLoadMoreCallback loadMoreCallback) {
        this.handler = loadMoreCallback;
    }

    @Override
    public void run() {
        handler.activity.loadFavored(
                handler.activity.favorItems.size(),
                handler.activity.loadMoreRequest,
                false);
    }
}
