/*
 * Gson type token for Group, used by RecommendParser to read the object of each recommend.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

class RecommendGroupTypeToken extends TypeToken<Group> {

	final RecommendParser owner;

	RecommendGroupTypeToken(RecommendParser owner) {
		this.owner = owner;
	}

}
