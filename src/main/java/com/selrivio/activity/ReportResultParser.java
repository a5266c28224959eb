/*
 * Handles a successful topic-creation reply. It shows the reply's message, parses the topic field
 * with Gson, then sets result code 410 and finishes the report activity.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.topic.Topic;

import java.lang.reflect.Type;

import org.json.JSONObject;

class ReportResultParser extends ResponseHandler {
	final ReportTopicCreateCallback handler;

	ReportResultParser(ReportTopicCreateCallback handler) {
		this.handler = handler;
	}

	@Override
	public void deal(String arg0) {
		try {
			JSONObject jo = new JSONObject(arg0);
			String message = jo.getString("message");
			handler.report.showToast(message);
			Gson gson = new Gson();
			Type type = new TopicTypeToken6(this).getType();
			Topic topic = gson.fromJson(new JSONObject(arg0).getString("topic"), type);
			// Because setResult and finish come after both JSON reads, a parse error is printed
			// and the activity stays open.
			handler.report.setResult(410);
			handler.report.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
