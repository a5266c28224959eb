/*
 * Supplies Gson with the User type for PersonCenterUserResponse's parsing; the outer reference is
 * only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

//指定类型
class PersonUserTypeToken extends TypeToken<User> {
	final PersonCenterUserResponse outer;//外部类引用

	PersonUserTypeToken(PersonCenterUserResponse personcenterusersponse) {
		outer = personcenterusersponse;
	}
}
