/*
 * Opens the ShoppingOrderListAddOrder screen from the order list on click.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.view.View;

class ShoppingOrderListAddOrderClickListener
      implements android.view.View.OnClickListener {
  final ShoppingOrderList activity;

  ShoppingOrderListAddOrderClickListener(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The intent carries no extras, so the add-order screen gets no data from this screen.
    Intent intent = new Intent(this.activity,
        ShoppingOrderListAddOrder.class);
    this.activity.startActivity(intent);
  }
}
