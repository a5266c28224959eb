/*
 * Gson type token for Group, used by GroupSearchParser to read the object of each hit.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Group;

class SearchGroupTypeToken extends TypeToken<Group> {

	final GroupSearchParser owner;

	SearchGroupTypeToken(GroupSearchParser owner) {
		this.owner = owner;
	}

}
