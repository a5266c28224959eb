/*
 * Reads the good field of the reply into a Goods object stored on the activity, then rebuilds the
 * goods views only when refresh is true.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.Goods;

import java.lang.reflect.Type;

import org.json.JSONObject;

class GoodsParser extends ResponseHandler {
	final GoodsLoadHandler handler;
	private final boolean refresh;

	GoodsParser(GoodsLoadHandler handler, boolean refresh) {
		this.handler = handler;
		this.refresh = refresh;
	}

	@Override
	public void deal(String arg0) {
		try {
			Gson gson = new Gson();
			Type type = new GoodsTypeToken3(this).getType();
			handler.reviews.goods = gson.fromJson(new JSONObject(arg0)
					.getString("good"), type);
			// initGoodsViews runs in its own try, so a view error is printed while the goods
			// already stored stay set; with refresh false, the data is stored without touching the
			// views.
			if (refresh) {
				try {
					handler.reviews.initGoodsViews();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
