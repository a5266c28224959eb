/*
 * Receives the goods-detail reply for ProductReviews. A success is routed through
 * ResponseDispatcher to a GoodsParser together with the refresh flag, which decides whether the
 * views are rebuilt. The progress dialog is shown on start and removed on failure and on finish.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class GoodsLoadHandler extends HttpResponseHandler {
	final ProductReviews reviews;
	private final boolean refresh;

	GoodsLoadHandler(ProductReviews reviews, boolean refresh) {
		this.reviews = reviews;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		ResponseDispatcher.handleActivityResponse(arg0, arg1, reviews,
				new GoodsParser(this, refresh));
	}

	@Override
	public void onStart() {
		reviews.showProgressDialog();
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
