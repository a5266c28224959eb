/*
 * Handles a successful topic-create response: it toasts the "message" field, decodes the "topic"
 * object with Gson, then sets result 300 and finishes the activity. If any step throws, the error
 * is only logged and the screen stays open.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Topic;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class TopicCreateDeal extends ResponseHandler {
	final TopicCreateHandler2 handler;

	TopicCreateDeal(TopicCreateHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void deal(String content) {

		try {
			JSONObject root = new JSONObject(content);
			String message = root.getString("message");
			handler.host.showToast(message);
			// 解析新帖子信息
			Gson gson = new Gson();
			Type resultType = new TopicTypeToken4(this).getType();
			Topic newData = gson.fromJson(
					new JSONObject(content).getString("topic"), resultType);

			handler.host.setResult(300);
			handler.host.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
