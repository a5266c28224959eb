/*
 * Turns an order-list reply into flat rows for the list adapter and stores them in the activity's
 * allOrders buffer. Gson decodes each element of "orders" as an Order through
 * ShoppingOrderListTypeToken. The page length also switches pull-to-load on or off. The refresh or
 * load-more callback then moves the buffer into orderList.
 */
package com.selrivio.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.model.Order;
import com.selrivio.model.ShoppingOrderListItem;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class ShoppingOrderListParser extends
      ResponseHandler {
  final ShoppingOrderListQueryHandler handler;
  private final boolean append;
  private final ListLoader callback;

  ShoppingOrderListParser(
      ShoppingOrderListQueryHandler handler,
      boolean append, ListLoader callback) {
    this.handler = handler;
    this.append = append;
    this.callback = callback;
  }

  /**
   * Rebuilds allOrders from the "orders" array, then calls the loader listener's update. A parse
   * error is printed and update is still called with the rows built so far.
   */
  public void deal(String content) {
    // The whole response body goes to the error log under the tag "content".
    Log.e("content", content);
    try {
      // Emptied first, so the buffer holds only rows from this response, including when parsing
      // stops partway.
      this.handler.activity.allOrders.clear();
      Gson gson = new Gson();
      Type type = new ShoppingOrderListTypeToken(
          this).getType();
      JSONArray newOrderList = new JSONObject(
          content).getJSONArray("orders");
      // A page shorter than the limit means there is nothing more to load
      if (newOrderList.length() < this.handler.activity.pageLimit) {
        // For example, with pageLimit 10, a reply of 7 orders turns load-more off, and a reply of
        // 10 keeps it on.
        this.handler.activity.listView
            .setPullLoadEnable(false);
      } else {
        this.handler.activity.listView
            .setPullLoadEnable(true);
      }
      // When append is true, rows already shown in orderList are dropped before this page's rows
      // are added.
      if (this.append) {
        this.handler.activity.orderList.clear();
      }
      // Each order becomes a header row, one row per detail and a summary row
      for (int i = 0; i < newOrderList.length(); i++) {
        // item_type 0 is the header row: it holds the external order id and the status message.
        ShoppingOrderListItem itemz = new ShoppingOrderListItem();
        itemz.item_type = 0;
        Order order = (Order) gson.fromJson(
            newOrderList.getString(i), type);
        Log.e("rec", order.deliver_type
            + "-----");
        itemz.order_id = order.extern_order_id;
        itemz.status_message = order.status_message;
        this.handler.activity.allOrders
            .add(itemz);
        // For example, an order with 3 details gives 5 rows: one header, three detail rows and one
        // summary row.
        for (int k = 0; k < order.details.size(); k++) {
          ShoppingOrderListItem item_d = new ShoppingOrderListItem();
          // item_type 1 is a detail row; it also copies the order's status and id, and the
          // is_score flag of the detail's good.
          item_d.item_type = 1;
          item_d.detail = order.details.get(k);
          item_d.status = order.status;
          item_d.id = order.id;
          item_d.is_score = order.details
              .get(k).good.is_score;
          this.handler.activity.allOrders
              .add(item_d);
        }
        ShoppingOrderListItem item_s = new ShoppingOrderListItem();
        // item_type 2 is the summary row: pay_amount from settlement_detail, the ids, status,
        // deliver_id and the whole Order object.
        item_s.item_type = 2;
        item_s.sum = order.settlement_detail.pay_amount;
        item_s.id = order.id;
        item_s.order_id = order.extern_order_id;
        item_s.status = order.status;
        item_s.deliver_id = order.deliver_id;
        item_s.order = order;
        this.handler.activity.allOrders
            .add(item_s);
      }
      this.callback.callback.update();
    } catch (Exception e) {
      e.printStackTrace();
      this.callback.callback.update();
    }
  }
}
