/*
 * Hands the response data and the refresh flag of the request that produced it to
 * ProductReviews.showTopics.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class ReviewsSecondDealer extends ResponseHandler {
  final ReviewsSecondCallback callback;
  private final boolean refresh;

  ReviewsSecondDealer(ReviewsSecondCallback callback, boolean refresh) {
    this.callback = callback;
    this.refresh = refresh;
  }

  @Override
  public void deal(String data) {
    callback.reviews.showTopics(data, refresh);
  }
}
