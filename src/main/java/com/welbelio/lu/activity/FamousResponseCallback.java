/*
 * Passes a successful famous-stars body, through ResponseDispatcher, to
 * BeautySetViewPager.parseFamousStars together with the ListLoader that made the request. A
 * failure only shows the error message, and onFinish removes the progress dialog.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

/**
 * BeautySetViewPager's famous stars: the answer is handed to parseFamousStars with the request that asked for it.
 */
class FamousResponseCallback extends HttpResponseHandler {

	final BeautySetViewPager activity;
	/**
	 * The requesting loader is kept so the parse step can reach that same request's callback.
	 */
	private final ListLoader holder;

	FamousResponseCallback(BeautySetViewPager activity, ListLoader holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				activity.parseFamousStars(response, holder);
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
