/*
 * HTTP callback for a BeautyInfo list request that carries a ListLoader and a refresh flag through
 * to BeautyInfoListResponseHandler, which hands the body to the owner's parseTopics. Start does
 * nothing. Failure toasts the exception message and, like finish, removes the owner's progress
 * dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class BeautyInfoListCallback extends HttpResponseHandler {
	BeautyInfoListCallback(BeautyInfo beautyInfo,
			ListLoader loadListCallback, boolean b) {
		owner = beautyInfo;
		callback = loadListCallback;
		this.refresh = b;
	}

	final BeautyInfo owner;
	private final ListLoader callback;
	private final boolean refresh;

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int errorCode, final String result) {
		ResponseDispatcher.handleActivityResponse(errorCode, result,
				owner, new BeautyInfoListResponseHandler(this,
						callback, refresh));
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
