/*
 * Shows or hides recommendLayout on each click.
 */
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
    // Any state other than VISIBLE, including INVISIBLE, becomes visible.
    if (this.activity.recommendLayout
        .getVisibility() == View.VISIBLE) {
      // GONE rather than INVISIBLE, so the layout gives up its space while hidden.
      this.activity.recommendLayout
          .setVisibility(View.GONE);
    } else {
      this.activity.recommendLayout
          .setVisibility(View.VISIBLE);
    }
  }
}
