/*
 * Captures ArrayList<Topic> so that Gson can deserialize a JSON array of topics for the report
 * screen.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

import java.util.ArrayList;

class ShoppingYunGouReportTopicTypeToken extends TypeToken<ArrayList<Topic>> {

	final ShoppingYunGouReport outer;

	ShoppingYunGouReportTopicTypeToken(ShoppingYunGouReport outer) {
		this.outer = outer;
	}
}
