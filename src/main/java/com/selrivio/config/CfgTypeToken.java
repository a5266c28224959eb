/*
 * Subclassing TypeToken lets Gson capture Config as the target type for fromJson.
 */
package com.selrivio.config;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.cfg.Config;

class CfgTypeToken extends TypeToken<Config> {
    final CfgParseCallback owner;

    CfgTypeToken(CfgParseCallback parent) {
        this.owner = parent;
    }
}
