/*
 * Gson type token for User that RegisterBindCallback builds so it can call getType() before
 * parsing the bound user.
 */
package com.selrivio;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class BindUserTypeToken extends TypeToken<User> {
    final RegisterBindCallback parent;

    BindUserTypeToken(RegisterBindCallback registerbindcallback) {
        super();
        parent = registerbindcallback;
    }
}
