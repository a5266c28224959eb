/*
 * Load-more callback for the usable-coupon list. load gives the activity a fresh newUsableCoupons
 * buffer and posts a ChooseYunLoadTask on the activity handler. update later moves that buffer
 * into usableCoupons and redraws the list.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class CouponUseableLoadCallback extends
  ListLoadCallback {
  final ActivityCouponUseable activity;

  CouponUseableLoadCallback(
    ActivityCouponUseable activity) {
    this.activity = activity;
  }
  
  public void update() {
    if (this.activity.newUsableCoupons != null
        && this.activity.newUsableCoupons.size() > 0) {
      // Appended rather than replaced, so earlier pages stay; markSelected runs after the append
      // so it sees the new coupons before the adapter redraws.
      this.activity.usableCoupons.addAll(this.activity.newUsableCoupons);
      this.activity.markSelected();
      this.activity.couponAdapter.notifyDataSetChanged();
      
      // Emptied so a later update cannot append the same coupons twice.
      this.activity.newUsableCoupons.clear();
    }
    // Runs even when nothing arrived, so the footer spinner always stops.
    this.activity.listView.stopLoadMore();
  }

  public void load() {
    try {
      this.activity.newUsableCoupons = new ArrayList<>();
      this.activity.handler.post(
          new ChooseYunLoadTask(
              this));
    } catch (Exception e) {
      this.activity.newUsableCoupons.clear();
      this.activity.showToastInThread(e.getMessage());
      e.printStackTrace();
    }
  }
}
