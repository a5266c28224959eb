/*
 * Gson TypeToken subclass whose getType() returns User, used for the "user" field.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class UserTypeToken extends TypeToken<User> {

    final UserInfoCallback outer;

    UserTypeToken(UserInfoCallback outer) {
        this.outer = outer;
    }
}
