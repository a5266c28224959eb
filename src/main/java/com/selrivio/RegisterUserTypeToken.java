/*
 * Gson type token that captures User for RegisterResultHandler when it parses the bound user.
 */
package com.selrivio;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class RegisterUserTypeToken extends TypeToken<User> {
    final RegisterResultHandler parent;

    RegisterUserTypeToken(RegisterResultHandler registerresulthandler) {
        super();
        parent = registerresulthandler;
    }
}
