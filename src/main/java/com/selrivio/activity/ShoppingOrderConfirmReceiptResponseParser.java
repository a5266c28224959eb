/*
 * Reads "message" from a confirm-receipt reply, shows it after the confirm text, reruns
 * refreshTask and then dismisses the activity's dialog.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ShoppingOrderConfirmReceiptResponseParser
      extends ResponseHandler {
  final ShoppingOrderConfirmReceiptHandler handler;

  ShoppingOrderConfirmReceiptResponseParser(
      ShoppingOrderConfirmReceiptHandler handler) {
    this.handler = handler;
  }

  public void deal(String content) {
    try {
      String msg = new JSONObject(content)
          .getString("message");
      Toast.makeText(this.handler.activity,
          "确认收货" + msg, Toast.LENGTH_LONG).show();
      // Runs only when "message" was parsed; on a JSONException none of the toast, the refresh or
      // the dismiss happens, so the dialog stays open.
      this.handler.activity.dataManager
          .execute(this.handler.activity.refreshTask);
      this.handler.activity.dismissDialog();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
