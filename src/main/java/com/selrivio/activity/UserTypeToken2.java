/*
 * Gson type token that supplies the User type for parsing user JSON in MoreUserInfoResult.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class UserTypeToken2 extends TypeToken<User>{
	
	final MoreUserInfoResult parent;
	
	UserTypeToken2(MoreUserInfoResult moreUserInfoResult) {
		this.parent = moreUserInfoResult;
	}

}
