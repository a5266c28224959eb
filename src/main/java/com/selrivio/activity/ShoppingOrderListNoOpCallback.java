/*
 * ChatCallback whose four methods all have empty bodies, so every chat event is ignored; the
 * activity field is stored but never read here.
 */
package com.selrivio.activity;

class ShoppingOrderListNoOpCallback implements
      com.zaltetro.lib.c.ChatCallback {
  final ShoppingOrderList activity;

  ShoppingOrderListNoOpCallback(
      ShoppingOrderList activity) {
    this.activity = activity;
  }

  public void onMessage(String from) {
  }

  public void onAgentJoined(String msg) {
  }

  public void onSessionClosed(String msg) {
  }

  public void onConnected() {
  }
}
