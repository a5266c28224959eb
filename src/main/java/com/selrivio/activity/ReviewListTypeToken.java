/*
 * Supplies the generic ArrayList<GoodComment> type to Gson, which a plain class literal cannot
 * express because of type erasure.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.GoodComment;

import java.util.ArrayList;

class ReviewListTypeToken extends TypeToken<ArrayList<GoodComment>> {
  final ProductReviews reviews;

  ReviewListTypeToken(ProductReviews reviews) {
    this.reviews = reviews;
  }
}
