/*
 * Pages in more expired coupons. load() gives the activity a fresh expiredNewCoupons list and
 * posts a CouponPageRunnable to the activity's handler to make the request. update() then appends
 * whatever that list holds to expiredCoupons, refreshes the adapter and ends the load-more state.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.net.loader.ListLoadCallback;

class CouponLoader extends ListLoadCallback {

    final ActivityCoupon activity;

    CouponLoader(ActivityCoupon activity) {
        this.activity = activity;
    }

    @Override
    public void update() {
        // Cleared after the copy, so a later update does not append the same coupons again; with
        // 10 shown and 5 new, expiredCoupons becomes 15 and the new list becomes empty.
        if (activity.expiredNewCoupons != null && activity.expiredNewCoupons.size() > 0) {
            activity.expiredCoupons.addAll(
                    activity.expiredNewCoupons);
            activity.expiredAdapter
                    .notifyDataSetChanged();
            activity.expiredNewCoupons.clear();
        }
        // Called on every update, including one with no new coupons.
        activity.expiredListView.stopLoadMore();
    }

    @Override
    public void load() {


        try{
            activity.expiredNewCoupons = new ArrayList<>();
            activity.handler.post(new CouponPageRunnable(this));
        }catch (Exception e){
            activity.expiredNewCoupons.clear();
            activity.showToastInThread(e.getMessage());
            e.printStackTrace();
        }
    }
}
