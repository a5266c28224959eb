/*
 * Subclassing TypeToken keeps the User type available to Gson at runtime; GroupViewPager is held
 * as outer.
 */
package com.welbelio.lu.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class UserObjectType extends TypeToken<User> {

	final GroupViewPager outer;

	UserObjectType(GroupViewPager outer) {
		this.outer = outer;
	}
}
