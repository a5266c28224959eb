/*
 * Supplies Gson with the Topic type for TopicListResultHandler when it parses each pinned and
 * ordinary topic.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

class TopicListTypeToken extends TypeToken<Topic> {
    final TopicListResultHandler handler;

    TopicListTypeToken(TopicListResultHandler handler) {
        this.handler = handler;
    }
}
