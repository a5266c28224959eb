/*
 * HTTP callback for HomeFragment's horn request. Success hands the body through ResponseDispatcher
 * to a new HornReceiver; failure shows the throwable's message as a toast.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.view.YlActivity;

class ToastResponseHandler extends HttpResponseHandler {

	final HomeFragment fragment;

	ToastResponseHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleContextResponse(statusCode, response,
				fragment.getActivity(), new HornReceiver(this));
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable throwable) {
		// The cast needs the fragment's host to be a YlActivity, which provides showToast; any
		// other host type throws ClassCastException here.
		YlActivity activity = (YlActivity) fragment.getActivity();
		activity.showToast(throwable.getMessage());
	}

	@Override
	public void onFinish() {
	}

}
