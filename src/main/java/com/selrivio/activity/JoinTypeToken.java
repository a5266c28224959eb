/*
 * Gson type token for one Join; the MyGroupJoinsResult passed in is only kept in a field.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Join;

class JoinTypeToken extends TypeToken<Join> {

	JoinTypeToken(MyGroupJoinsResult mygroupjoinsresult) {
		super();
		join = mygroupjoinsresult;
	}

	final MyGroupJoinsResult join;
}
