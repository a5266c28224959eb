/*
 * HTTP callback for a BeautyInfo photo page. A success goes through ResponseDispatcher to a
 * PhotoListResponseHandler built with the refresh flag and the ListLoader. Failure toasts the
 * exception message and removes the progress dialog, finish removes the dialog too, and start does
 * nothing.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class PhotoListCallback extends HttpResponseHandler {
	private final boolean refresh;
	private final com.selrivio.net.loader.ListLoader callback;

	PhotoListCallback(BeautyInfo beautyInfo, boolean refresh,
			com.selrivio.net.loader.ListLoader callback) {
		owner = beautyInfo;
		this.refresh = refresh;
		this.callback = callback;
	}

	final BeautyInfo owner;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int errorCode, final String result) {
		ResponseDispatcher.handleActivityResponse(errorCode, result,
				owner, new PhotoListResponseHandler(this, refresh,
						callback));
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, Throwable t) {
		owner.showToast(t.getMessage());
		owner.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		owner.removeProgressDialog();
	}
}
