/*
 * Gson TypeToken subclass whose getType() returns User, used for each search hit's nested object.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class UserListTypeToken extends TypeToken<User> {

    final SearchPageCallback outer;

    UserListTypeToken(SearchPageCallback outer) {
        this.outer = outer;
    }
}
