/*
 * Decodes the star object of a response into BeautyInfo's star field. If productAdapter already
 * exists, it gets the new star as well.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class StarResponseHandler extends ResponseHandler {
	StarResponseHandler(BeautyInfoCallback beautyInfoCallback) {
		owner = beautyInfoCallback;
	}

	final BeautyInfoCallback owner;

	@Override
	public void deal(String result) {
		try {
			JSONObject jsonStrObj = new JSONObject(result);
			Gson g = new Gson();
			Type type = new StarType(this).getType();
			// A missing star key or bad JSON is logged, and star keeps its old value.
			owner.owner.star = g.fromJson(jsonStrObj.getString("star"), type);
			// 重新设置一下
			if (owner.owner.productAdapter != null) {
				owner.owner.productAdapter.star = owner.owner.star;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
