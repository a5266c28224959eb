/*
 * TypeToken subclass that gives Gson the Goods type; the activity field is only stored and not
 * read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Goods;

class ShoppingProductGoodsTypeToken extends
      TypeToken<Goods> {
  final ShoppingProductCatogoryActivity activity;

  ShoppingProductGoodsTypeToken(
      ShoppingProductCatogoryActivity activity) {
    this.activity = activity;
  }
}
