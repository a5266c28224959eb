/*
 * Switches the price sort on each click and reloads the goods through goodsController. The current
 * queryParams picks the next order: "&sort=price_asc" becomes "&sort=price_desc", and any other
 * value becomes "&sort=price_asc".
 */
package com.selrivio.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.selrivio.R;

class ShoppingProductCategoryPriceSortClickListener
      implements android.view.View.OnClickListener {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategoryPriceSortClickListener(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // For example, starting from "", one click gives ascending, a second gives descending and a
    // third gives ascending again.
    if (this.activity.queryParams
        .equals("&sort=price_asc")) {
      this.activity.queryParams = "&sort=price_desc";
      Drawable dec = this.activity
          .getResources().getDrawable(
              R.drawable.des);
      // setCompoundDrawables needs bounds to draw, so the bounds are set to the icon's minimum
      // size.
      dec.setBounds(0, 0,
          dec.getMinimumWidth(),
          dec.getMinimumHeight());
      this.activity.rankPrice
          .setCompoundDrawables(null, null,
              dec, null);
      this.activity.requestManager
          .execute(this.activity.goodsController);
      // Returning here keeps the ascending branch below from overwriting the descending choice.
      return;
    }
    // Also reached from a sales sort or an empty value, so switching from sales always starts
    // price at ascending.
    Drawable asc = this.activity.getResources()
        .getDrawable(R.drawable.asc);
    asc.setBounds(0, 0,
        asc.getMinimumWidth(),
        asc.getMinimumHeight());
    this.activity.rankPrice
        .setCompoundDrawables(null, null, asc,
            null);
    this.activity.queryParams = "&sort=price_asc";
    this.activity.requestManager
        .execute(this.activity.goodsController);
  }
}
