/*
 * Gson type token that captures User for LoginResultHandler when it parses the "user" field.
 */
package com.selrivio;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class UserTypeToken extends TypeToken<User> {
    final LoginResultHandler parent;

    UserTypeToken(LoginResultHandler loginresulthandler) {
        super();
        parent = loginresulthandler;
    }
}
