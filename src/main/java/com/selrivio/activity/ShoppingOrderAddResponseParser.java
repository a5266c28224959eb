/*
 * Handles a successful add-order reply: when the body is a JSON object with a string "message", it
 * shows a success toast and closes the add-order screen.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ShoppingOrderAddResponseParser extends
      ResponseHandler {
  final ShoppingOrderAddHandler handler;

  ShoppingOrderAddResponseParser(
      ShoppingOrderAddHandler handler) {
    this.handler = handler;
  }

  public void deal(String content) {
    try {
      // The value is discarded; getString acts only as a check, and it throws JSONException when
      // the key is missing, so no toast is shown and no finish happens.
      new JSONObject(content)
          .getString("message");
      Toast.makeText(this.handler.activity,
          "订单添加成功", Toast.LENGTH_LONG).show();
      this.handler.activity.finish();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
