/*
 * TypeToken subclass that gives Gson the single Topic type used by ReportResultParser.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicTypeToken6 extends TypeToken<Topic> {
	final ReportResultParser parser;

	TopicTypeToken6(ReportResultParser parser) {
		this.parser = parser;
	}

}
