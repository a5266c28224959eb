/*
 * Switches the monthly-sales sort on each click and reloads the goods through goodsController. The
 * current queryParams picks the next order: "&sort=month_sales_asc" becomes
 * "&sort=month_sales_desc", and any other value becomes "&sort=month_sales_asc".
 */
package com.selrivio.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.selrivio.R;

class ShoppingProductCategorySalesSortClickListener
      implements android.view.View.OnClickListener {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategorySalesSortClickListener(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // For example, starting from "&sort=price_asc", one click gives sales ascending and a second
    // click gives sales descending.
    if (this.activity.queryParams
        .equals("&sort=month_sales_asc")) {
      this.activity.queryParams = "&sort=month_sales_desc";
      Drawable des1 = this.activity
          .getResources().getDrawable(
              R.drawable.des);
      // setCompoundDrawables draws only within a drawable's bounds, so the bounds are set to the
      // icon's minimum size before it is attached.
      des1.setBounds(0, 0,
          des1.getMinimumWidth(),
          des1.getMinimumHeight());
      this.activity.rankSales
          .setCompoundDrawables(null, null,
              des1, null);
      this.activity.requestManager
          .execute(this.activity.goodsController);
      // Returning here keeps the ascending branch below from overwriting the descending choice.
      return;
    }
    // Also reached after a price sort or an empty value, so switching from price always starts
    // sales at ascending.
    Drawable asc1 = this.activity.getResources()
        .getDrawable(R.drawable.asc);
    asc1.setBounds(0, 0,
        asc1.getMinimumWidth(),
        asc1.getMinimumHeight());
    this.activity.rankSales
        .setCompoundDrawables(null, null,
            asc1, null);
    this.activity.queryParams = "&sort=month_sales_asc";
    this.activity.requestManager
        .execute(this.activity.goodsController);
  }
}
