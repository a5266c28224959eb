/*
 * Bridges pull actions on an ActivityCoupon list to its dataManager, running a separate task for
 * each gesture.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

/** @noinspection UnusedDeclaration*/
class ActivityCouponListener implements ActionListener {
    final ActivityCoupon activity;

    ActivityCouponListener(ActivityCoupon ref) {
        this.activity = ref;
    }

    /**
     * Pull-down runs the refresh task through dataManager.
     */
    public void onRefresh() {
        this.activity.dataManager.execute(this.activity.listTwoRefreshTask);
    }

    /**
     * Load-more uses the same dataManager as pull-down, but runs the activity's separate load task
     * instead of the refresh task.
     */
    public void onLoadMore() {
        this.activity.dataManager.execute(this.activity.listTwoLoadTask);
    }
}
