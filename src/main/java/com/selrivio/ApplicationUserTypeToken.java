/*
 * Gson type token that captures the generic type User for deserialization; the LuApplication
 * reference it stores is not read in this class.
 */
package com.selrivio;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class ApplicationUserTypeToken extends TypeToken<User> {
    final LuApplication application;

    ApplicationUserTypeToken(LuApplication luapplication) {
        super();
        application = luapplication;
    }
}
