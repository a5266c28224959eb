/*
 * Captures the generic ArrayList<Follow> type for Gson through a TypeToken subclass; the stored
 * parser is not read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.Follow;

import java.util.ArrayList;

class AttentionListTypeToken extends TypeToken<ArrayList<Follow>> {
	final AttentionListParser parser;

	AttentionListTypeToken(AttentionListParser parser) {
		this.parser = parser;
	}

}
