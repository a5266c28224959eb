/*
 * Reads the order number typed on the add-order screen and either prompts for one or passes it to
 * createOrder.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.Toast;

class ShoppingOrderListCreateOrderClickListener
      implements android.view.View.OnClickListener {
  final ShoppingOrderListAddOrder activity;

  ShoppingOrderListCreateOrderClickListener(
      ShoppingOrderListAddOrder activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Trimming means input of only spaces counts as empty, so the prompt is shown and no request
    // is made.
    String orderId = this.activity.orderIdEdit
        .getText().toString().trim();
    if (orderId.isEmpty()) {
      Toast.makeText(this.activity, "请输入订单号", Toast.LENGTH_SHORT)
          .show();
    } else {
      this.activity.createOrder(orderId);
    }
  }
}
