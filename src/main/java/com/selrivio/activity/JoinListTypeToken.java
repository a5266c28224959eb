/*
 * Gson type token that captures ArrayList of Join; the MyGroups reference it takes is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Join;

import java.util.ArrayList;

class JoinListTypeToken extends TypeToken<ArrayList<Join>> {

	JoinListTypeToken(MyGroups mygroups) {
		super();
		groups = mygroups;
	}

	final MyGroups groups;
}
