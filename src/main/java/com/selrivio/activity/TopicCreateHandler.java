/*
 * Handles a successful topic post: the server message is shown as a toast and the topic field is
 * parsed into a Topic. The activity then sets result code 300 and finishes.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Topic;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class TopicCreateHandler extends ResponseHandler {

	final TopicCreateCallback outer;

	TopicCreateHandler(TopicCreateCallback outer) {
		this.outer = outer;
	}

	@Override
	public void deal(String content) {
		try {
			String message = new JSONObject(content).getString("message");
			outer.outer.showToast(message);
			Gson gson = new Gson();
			java.lang.reflect.Type listType = new TopicCreateTypeToken(this)
					.getType();
			Topic topic = gson.fromJson(
					new JSONObject(content).getString("topic"), listType);
			outer.outer.setResult(300);
			outer.outer.finish();
		} catch (Exception e) {
			// A missing message or topic field ends here, so the activity stays open.
			e.printStackTrace();
		}
	}
}
