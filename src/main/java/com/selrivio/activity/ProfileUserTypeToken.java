/*
 * Supplies Gson with the User type for UserInfoResultHandler; the outer reference is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

//user类型指定
class ProfileUserTypeToken extends TypeToken<User> {
	final UserInfoResultHandler outer;//外部类引用

	ProfileUserTypeToken(UserInfoResultHandler userInfo) {
		outer = userInfo;
	}
}
