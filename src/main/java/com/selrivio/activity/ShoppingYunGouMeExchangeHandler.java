/*
 * Turns an exchange response into a payment step: the user_cloud object is parsed into a
 * UserCloud, and its extern_order_id is stored as externOrderId on the activity and sent as the
 * extra "no". ActivityOrderPay is then started for a result with request code 8888.
 */
package com.selrivio.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrivio.model.UserCloud;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class ShoppingYunGouMeExchangeHandler extends ResponseHandler {

	final ShoppingYunGouMeExchangeCallback outer;

	ShoppingYunGouMeExchangeHandler(ShoppingYunGouMeExchangeCallback outer) {
		this.outer = outer;
	}

	@Override
	public void deal(String content) {
		try {
			Gson gson = new Gson();
			java.lang.reflect.Type listType = new ShoppingYunGouMeExchangeTypeToken(
					this).getType();
			UserCloud using = gson.fromJson(
					new JSONObject(content).getString("user_cloud"), listType);
			Intent intent = new Intent(outer.outer, ActivityOrderPay.class);
			outer.outer.externOrderId = using.extern_order_id;
			intent.putExtra("no", using.extern_order_id);
			outer.outer.startActivityForResult(intent, 8888);
		} catch (Exception e) {
			// Any parse error, including a missing user_cloud field, is only logged, and the
			// payment screen is not opened.
			e.printStackTrace();
		}
	}
}
