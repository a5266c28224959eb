/*
 * Routes the report list's pull-to-refresh and load-more gestures to the activity's request
 * manager as refreshRequest and loadMoreRequest.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class ReportPagingListener implements ActionListener {

    final ShoppingMallReport activity;

    ReportPagingListener(
            final ShoppingMallReport shoppingMallReport) {
        this.activity = shoppingMallReport;
    }

    @Override
    public void onRefresh() {
        activity.requestManager
                .execute(activity.refreshRequest);
    }

    @Override
    public void onLoadMore() {
        activity.requestManager
                .execute(activity.loadMoreRequest);
    }

}
