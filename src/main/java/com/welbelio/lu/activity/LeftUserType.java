/*
 * Subclassing TypeToken keeps the User type available to Gson at runtime.
 */
package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class LeftUserType extends TypeToken<User> {

	final RankViewPager outer;

	LeftUserType(RankViewPager outer) {
		this.outer = outer;
	}
}
