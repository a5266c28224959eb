/*
 * Handles a successful horn-send response: sets the "hasUsed" flag under "FieldConfig" through the
 * application, then toasts either a free-send message when the "coins" field is "0" or the number
 * of bananas spent.
 */
package com.selrivio.activity;

import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CouponSendDeal extends ResponseHandler {
	final HornSendHandler handler;

	CouponSendDeal(HornSendHandler handler) {
		this.handler = handler;
	}

	@Override
	public void deal(String content) {
		((LuApplication)handler.horns.getApplication()).putBoolean("FieldConfig", "hasUsed", true);
		try {
			JSONObject root = new JSONObject(content);
			String coins = root.getString("coins");
			if (coins.equals("0"))
				handler.horns.showToast("发送成功，本次免费");
			else {
				handler.horns.showToast("发送成功，花费香蕉" + coins + "个");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Reached even when parsing fails, so the list still reloads and the input is still
		// cleared.
		handler.horns.loadRecentHorns();
		// 清空输入框
		handler.horns.commentInput.setText("");

	}
}
