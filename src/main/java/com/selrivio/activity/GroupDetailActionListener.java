/*
 * Passes the list's pull-to-refresh and load-more gestures to GroupDetail. Each gesture runs
 * refreshManager with either refreshCallback or loadMoreCallback.
 */
package com.selrivio.activity;

class GroupDetailActionListener implements com.selrivio.zero.listener.ActionListener {
    final GroupDetail detail;

    GroupDetailActionListener(GroupDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRefresh() {
        detail.refreshManager.execute(detail.refreshCallback);
    }

    @Override
    public void onLoadMore() {
        detail.refreshManager.execute(detail.loadMoreCallback);
    }
}
