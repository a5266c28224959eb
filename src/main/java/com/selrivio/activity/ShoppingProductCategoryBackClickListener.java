/*
 * Closes the category screen on click; finishing the activity returns to the screen below it in
 * the back stack.
 */
package com.selrivio.activity;

import android.view.View;

class ShoppingProductCategoryBackClickListener
      implements android.view.View.OnClickListener {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategoryBackClickListener(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.finish();
  }
}
