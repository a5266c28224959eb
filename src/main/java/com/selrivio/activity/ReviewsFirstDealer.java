/*
 * Hands the response data and the refresh flag of the request that produced it to
 * ProductReviews.showComments.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

class ReviewsFirstDealer extends ResponseHandler {
  final ReviewsFirstCallback callback;
  private final boolean refresh;

  ReviewsFirstDealer(ReviewsFirstCallback callback, boolean refresh) {
    this.callback = callback;
    this.refresh = refresh;
  }

  @Override
  public void deal(String data) {
    callback.reviews.showComments(data, refresh);
  }
}
