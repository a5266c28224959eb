/*
 * Handles the HTTP reply to an add-to-cart request made from ProductReviews. A success is passed
 * to ResponseDispatcher with an AddToCartResultHandler. A failure shows the error message, and the
 * progress dialog is removed on failure and on finish.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class AddToCartHandler extends HttpResponseHandler {
	final ProductReviews reviews;

	AddToCartHandler(ProductReviews reviews) {
		this.reviews = reviews;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		ResponseDispatcher.handleActivityResponse(arg0, arg1, reviews,
				new AddToCartResultHandler(this));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		reviews.showToast(arg2.getMessage());
		reviews.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		reviews.removeProgressDialog();
	}

}
