/*
 * TypeToken subclass that gives Gson the Navigations type; the activity field is only stored and
 * not read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Navigations;

class ShoppingProductNavigationsTypeToken extends
      TypeToken<Navigations> {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductNavigationsTypeToken(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }
}
