/*
 * TypeToken subclass that gives Gson the Categories type; the activity field is only stored and
 * not read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Categories;

class ShoppingProductCategoriesTypeToken
      extends TypeToken<Categories> {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductCategoriesTypeToken(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }
}
