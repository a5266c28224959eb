/*
 * Reads "message" from a delete reply, shows it after the delete text, then reruns refreshTask so
 * the deleted order leaves the list.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ShoppingOrderDeleteResponseParser
      extends ResponseHandler {
  final ShoppingOrderDeleteHandler handler;

  ShoppingOrderDeleteResponseParser(
      ShoppingOrderDeleteHandler handler) {
    this.handler = handler;
  }

  public void deal(String content) {
    try {
      String msg = new JSONObject(content)
          .getString("message");
      Toast.makeText(this.handler.activity,
          "订单删除" + msg, Toast.LENGTH_LONG).show();
      // Runs only when "message" was parsed; a JSONException skips both the toast and the refresh.
      this.handler.activity.dataManager
          .execute(this.handler.activity.refreshTask);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
