/*
 * Reads the user_cloud object from a successful response and starts ActivityOrderPay with that
 * cloud's extern_order_id as the "no" extra.
 */
package com.selrivio.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.selrivio.model.UserCloud;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class OrderPayHandler extends ResponseHandler{
	
	final OrderPayCallback callback;
	
	
	OrderPayHandler(final OrderPayCallback callback) {
		super();
		this.callback = callback;
	}


	@Override
	public void deal(String result) {
		try {
			Gson gson = new Gson();
			Type type = new UserCloudTypeToken(this).getType();
			final UserCloud mCloud = gson.fromJson((new JSONObject(result)).getString("user_cloud"), type);
			Intent it = new Intent(callback.detail, ActivityOrderPay.class);
			// The id is also kept on the detail activity, so it is still available when
			// ActivityOrderPay returns.
			callback.detail.externOrderId = mCloud.extern_order_id;
			it.putExtra("no", mCloud.extern_order_id);
			// The result comes back to the detail activity's onActivityResult under request code
			// 8888. A parse failure is only printed, and then no screen opens.
			callback.detail.startActivityForResult(it, 8888);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
