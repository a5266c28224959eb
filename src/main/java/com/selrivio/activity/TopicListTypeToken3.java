/*
 * TypeToken subclass that captures ArrayList<Topic> for Gson; the ProductReviews reference it
 * holds is not read here.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Topic;

import java.util.ArrayList;

class TopicListTypeToken3 extends TypeToken<ArrayList<Topic>> {
    final ProductReviews reviews;

    TopicListTypeToken3(ProductReviews reviews) {
        this.reviews = reviews;
    }

}
