/*
 * Maps list gestures on AudioHome to column loads. A pull-down reloads from offset 0 as a refresh,
 * and load-more asks for the items after those already held.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

/** @noinspection UnusedDeclaration*/
class AudioHomeTabListener implements ActionListener {
    final AudioHome activity;

    AudioHomeTabListener(AudioHome ref) {
        this.activity = ref;
    }

    @Override
    public void onRefresh() {
        this.activity.loadColumns(0, true);
    }

    @Override
    public void onLoadMore() {
        // The offset is the current count. For example, with 20 columns loaded, the request starts
        // at 20 and does not refresh.
        this.activity.loadColumns(this.activity.columns.size(), false);
    }
}
