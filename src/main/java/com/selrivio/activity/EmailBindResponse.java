/*
 * Handles a successful email bind for SetFeedBack, reached through FeedbackBindCallback's outer
 * field.
 */
package com.selrivio.activity;

import android.util.Log;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

//邮箱绑定成功处理回调
class EmailBindResponse extends ResponseHandler {
	final FeedbackBindCallback outer;//外部类引用

	EmailBindResponse(FeedbackBindCallback callback) {
		outer = callback;
	}

	@Override
	public void deal(String response) {
		try {
			// The message value is read and then dropped. A body without it throws JSONException,
			// which is printed, so the success log below is skipped.
			new JSONObject(response).getString("message");
			Log.i("tesxt", outer.outer.getResources().getString(R.string.text_email_bind_success));
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}
}
