/*
 * Updates the three sort tabs when the checked radio button changes, comparing checkId with the
 * ids of rankIntegrate, rankSales and rankPrice. Only the rankIntegrate branch runs a request. The
 * other two branches only reset icons and hide recommendLayout.
 */
package com.selrivio.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioGroup;

import com.selrivio.R;

class ShoppingProductCategoryCheckedChangeListener
      implements RadioGroup.OnCheckedChangeListener {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategoryCheckedChangeListener(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group,
      int checkId) {
    // Choosing rankIntegrate resets the price and sales icons to placeholderDrawable.
    if (checkId == this.activity.rankIntegrate
        .getId()) {
      this.activity.rankPrice
          .setCompoundDrawables(
              null,
              null,
              this.activity.placeholderDrawable,
              null);
      this.activity.rankSales
          .setCompoundDrawables(
              null,
              null,
              this.activity.placeholderDrawable,
              null);
      // An empty queryParams means the next goods request carries no sort parameter;
      // goodsController runs at once with it.
      this.activity.queryParams = "";
      this.activity.requestManager
          .execute(this.activity.goodsController);
      Drawable exp = this.activity.getResources()
          .getDrawable(R.drawable.ic_down);
      // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to its
      // minimum size first.
      exp.setBounds(0, 0,
          exp.getMinimumWidth(),
          exp.getMinimumHeight());
      this.activity.rankIntegrate
          .setCompoundDrawables(null, null,
              exp, null);
    } else if (checkId == this.activity.rankSales
        .getId()) {
      // The sales tab resets only the price icon; its own icon is left for its click handler to
      // set.
      this.activity.rankPrice
          .setCompoundDrawables(
              null,
              null,
              this.activity.placeholderDrawable,
              null);
      // Picking another sort closes the recommend layout.
      if (this.activity.recommendLayout
          .getVisibility() == View.VISIBLE) {
        this.activity.recommendLayout
            .setVisibility(View.GONE);
      }
      Drawable exp2 = this.activity.getResources()
          .getDrawable(R.drawable.ic_down2);
      exp2.setBounds(0, 0,
          exp2.getMinimumWidth(),
          exp2.getMinimumHeight());
      // rankIntegrate switches to ic_down2, the opposite of the ic_down it gets when it is
      // selected itself.
      this.activity.rankIntegrate
          .setCompoundDrawables(null, null,
              exp2, null);
    } else if (checkId == this.activity.rankPrice
        .getId()) {
      // The price tab resets only the sales icon and, as with sales, issues no request here.
      this.activity.rankSales
          .setCompoundDrawables(
              null,
              null,
              this.activity.placeholderDrawable,
              null);
      if (this.activity.recommendLayout
          .getVisibility() == View.VISIBLE) {
        this.activity.recommendLayout
            .setVisibility(View.GONE);
      }
      Drawable exp3 = this.activity.getResources()
          .getDrawable(R.drawable.ic_down2);
      exp3.setBounds(0, 0,
          exp3.getMinimumWidth(),
          exp3.getMinimumHeight());
      this.activity.rankIntegrate
          .setCompoundDrawables(null, null,
              exp3, null);
    }
  }
}
