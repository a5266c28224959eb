/*
 * Supplies Gson with the Topic type for TopicSearchResultHandler, which keeps it in a variable
 * named groupType.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicTypeToken2 extends TypeToken<Topic> {
    final TopicSearchResultHandler handler;

    TopicTypeToken2(TopicSearchResultHandler handler) {
        this.handler = handler;
    }
}
