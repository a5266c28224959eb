/*
 * Gson type token for one Favor, used to parse each element of the favors array; the parent is
 * only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Favor;

class FavorTypeToken2 extends TypeToken<Favor> {

    final FavoredParseCallback parent;

    FavorTypeToken2(
            final FavoredParseCallback parent) {
        this.parent = parent;
    }

}
