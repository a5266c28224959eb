/*
 * Click listener that dismisses the order list's dialog and makes no request.
 */
package com.selrivio.activity;

import android.view.View;

class ShoppingOrderListReloadClickListener implements
      View.OnClickListener {
  final ShoppingOrderList activity;

  ShoppingOrderListReloadClickListener(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.dismissDialog();
  }
}
