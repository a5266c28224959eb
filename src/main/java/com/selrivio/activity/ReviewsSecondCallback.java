/*
 * HTTP callback for the request whose result feeds showTopics. A success goes through
 * ResponseDispatcher to a ReviewsSecondDealer that keeps the refresh flag. A failure shows the
 * error message and removes the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class ReviewsSecondCallback extends HttpResponseHandler {
  final ProductReviews reviews;
  /**
   * Passed unchanged to the dealer and then on to showTopics.
   */
  private final boolean refresh;

  ReviewsSecondCallback(ProductReviews reviews, boolean refresh) {
    this.reviews = reviews;
    this.refresh = refresh;
  }

  @Override
  public void onSuccess(int code, String content) {
    ResponseDispatcher.handleActivityResponse(code, content, reviews, new ReviewsSecondDealer(this, refresh));
  }

  @Override
  public void onFailure(int reason, String content, Throwable arg2) {
    reviews.showToast(arg2.getMessage());
    reviews.removeProgressDialog();
  }

  @Override
  public void onFinish() {
    reviews.removeProgressDialog();
  }
}
