/*
 * Supplies Gson with the Hit type when TopicSearchResultHandler parses each element of the "hits"
 * array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Hit;

class TopicSearchHitTypeToken extends TypeToken<Hit> {
    final TopicSearchResultHandler handler;

    TopicSearchHitTypeToken(TopicSearchResultHandler handler) {
        this.handler = handler;
    }
}
