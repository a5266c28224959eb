package com.selrivio.activity;

import android.view.View;

class ShoppingProductCategoryFilterToggleClickListener
      implements android.view.View.OnClickListener {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategoryFilterToggleClickListener(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // 0 is View.VISIBLE and 8 is View.GONE; any other state, including INVISIBLE, becomes visible.
    if (this.activity.recommendLayout
        .getVisibility() == 0) {
      this.activity.recommendLayout
          .setVisibility(View.GONE);
    } else {
      this.activity.recommendLayout
          .setVisibility(View.VISIBLE);
    }
  }
}
