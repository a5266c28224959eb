package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

/**
 * Gives Gson the User type through getType() for UserInfoResultDealer's deserialization.
 */
class UserTypeToken3 extends TypeToken<User> {
	final UserInfoResultDealer resultDealer;
	UserTypeToken3(
			final UserInfoResultDealer resultDealer) {
		this.resultDealer=resultDealer;
	}
}
