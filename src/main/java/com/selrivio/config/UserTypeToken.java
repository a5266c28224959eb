/*
 * Subclassing TypeToken lets Gson capture User as the target type for fromJson.
 */
package com.selrivio.config;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class UserTypeToken extends TypeToken<User> {
    final UserInfoParser owner;

    UserTypeToken(UserInfoParser parent) {
        this.owner = parent;
    }
}
