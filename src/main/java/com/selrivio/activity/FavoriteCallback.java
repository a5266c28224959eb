/*
 * HTTP callback for a favourite toggle on BeautyInfo. A success goes through ResponseDispatcher to
 * FavoriteResponseHandler with the flag, and a failure toasts the exception message. Start and
 * finish do nothing.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class FavoriteCallback extends HttpResponseHandler {
	FavoriteCallback(BeautyInfo beautyInfo, boolean f) {
		owner = beautyInfo;
		this.refresh = f;
	}

	private final boolean refresh;
	final BeautyInfo owner;

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int errorCode, final String result) {
		ResponseDispatcher.handleActivityResponse(errorCode, result,
				owner, new FavoriteResponseHandler(this, refresh));
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, Throwable t) {
		owner.showToast(t.getMessage());
	}

	@Override
	public void onFinish() {

	}
}
