/*
 * Gson type token that captures the generic type User; the LuApplication reference it stores is
 * not read in this class.
 */
package com.selrivio;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class StoredUserTypeToken extends TypeToken<User> {
    final LuApplication application;

    StoredUserTypeToken(LuApplication luapplication) {
        super();
        application = luapplication;
    }
}
