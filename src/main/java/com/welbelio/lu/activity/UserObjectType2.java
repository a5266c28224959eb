/*
 * Subclassing TypeToken keeps the User type available to Gson at runtime; RecommendActivity is
 * held as outer.
 */
package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class UserObjectType2 extends TypeToken<User> {

	final RecommendActivity outer;

	UserObjectType2(RecommendActivity outer) {
		this.outer = outer;
	}
}
