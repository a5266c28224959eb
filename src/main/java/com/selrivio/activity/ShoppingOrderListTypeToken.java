/*
 * TypeToken subclass that gives Gson the Order type when the parser decodes each order; the parser
 * field is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Order;

class ShoppingOrderListTypeToken extends
      TypeToken<Order> {
  final ShoppingOrderListParser parser;

  ShoppingOrderListTypeToken(
      ShoppingOrderListParser parser) {
    this.parser = parser;
  }
}
