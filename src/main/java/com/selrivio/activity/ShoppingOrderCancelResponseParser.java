/*
 * Reads "message" from a cancel reply, shows the cancel text joined with that message, then reruns
 * refreshTask so the list shows the new order state.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ShoppingOrderCancelResponseParser
      extends ResponseHandler {
  final ShoppingOrderCancelHandler handler;

  ShoppingOrderCancelResponseParser(
      ShoppingOrderCancelHandler handler) {
    this.handler = handler;
  }

  public void deal(String content) {
    try {
      String msg = new JSONObject(content)
          .getString("message");
      Toast.makeText(this.handler.activity,
          "订单取消" + msg, Toast.LENGTH_LONG).show();
      // The refresh is scheduled only after the message is parsed; a JSONException skips both the
      // toast and the refresh.
      this.handler.activity.dataManager
          .execute(this.handler.activity.refreshTask);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
