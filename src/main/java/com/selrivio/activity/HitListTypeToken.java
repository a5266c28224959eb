/*
 * Gson TypeToken subclass whose getType() returns the Hit type, used when parsing each search hit.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Hit;

class HitListTypeToken extends TypeToken<Hit> {

    final SearchPageCallback outer;

    HitListTypeToken(SearchPageCallback outer) {
        this.outer = outer;
    }
}
