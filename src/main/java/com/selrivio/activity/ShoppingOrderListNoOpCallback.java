package com.selrivio.activity;

/**
 * All four callbacks are empty, so every call is ignored.
 */
class ShoppingOrderListNoOpCallback implements
      com.zaltetro.lib.c.c_2 {
  final ShoppingOrderList activity;

  ShoppingOrderListNoOpCallback(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  public void a(String from) {
  }

  public void c(String msg) {
  }

  public void b(String msg) {
  }

  public void a() {
  }
}
