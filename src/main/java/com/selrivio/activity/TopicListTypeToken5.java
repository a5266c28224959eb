/*
 * Gson type token whose getType() gives ArrayList<Topic>; the activity reference is only stored.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

import java.util.ArrayList;

class TopicListTypeToken5 extends
        TypeToken<ArrayList<Topic>> {

    final ShoppingMallReport activity;

    TopicListTypeToken5(
            final ShoppingMallReport shoppingMallReport) {
        this.activity = shoppingMallReport;
    }

}
