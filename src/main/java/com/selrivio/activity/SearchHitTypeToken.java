/*
 * Gson type token for Hit, used by GroupSearchParser for each hits entry.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Hit;

class SearchHitTypeToken extends TypeToken<Hit> {

	final GroupSearchParser owner;

	SearchHitTypeToken(GroupSearchParser owner) {
		this.owner = owner;
	}

}
