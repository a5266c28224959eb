/*
 * Shows the server's message for submitted feedback, then finishes SetFeedBack.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

//反馈成功处理回调
class FeedbackSubmitResponse extends ResponseHandler {
	final FeedbackSubmitCallback outer;//外部类引用

	FeedbackSubmitResponse(FeedbackSubmitCallback callback) {
		outer = callback;
	}

	@Override
	public void deal(String response) {
		try {
			// A body without a message string throws JSONException, which is printed, so the
			// activity stays open.
			String msg = new JSONObject(response).getString("message");
			outer.outer.showToast(msg);
			outer.outer.finish();
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}
	
}
