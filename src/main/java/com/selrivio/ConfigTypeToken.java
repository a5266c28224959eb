/*
 * Gson type token that captures the generic type Config; the LuApplication reference it stores is
 * not read in this class.
 */
package com.selrivio;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.cfg.Config;

class ConfigTypeToken extends TypeToken<Config> {
    final LuApplication application;

    ConfigTypeToken(LuApplication luapplication) {
        super();
        application = luapplication;
    }
}
