/*
 * Supplies Gson with the Hit type when GroupSearchResultHandler parses each element of "hits".
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Hit;

class HitTypeToken extends TypeToken<Hit> {
    final GroupSearchResultHandler handler;

    HitTypeToken(GroupSearchResultHandler handler) {
        this.handler = handler;
    }
}
