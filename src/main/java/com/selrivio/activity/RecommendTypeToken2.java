/*
 * Gson type token for Recommend, used by RecommendParser to read each recommends entry.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Recommend;

class RecommendTypeToken2 extends TypeToken<Recommend> {

	final RecommendParser owner;

	RecommendTypeToken2(RecommendParser owner) {
		this.owner = owner;
	}

}
