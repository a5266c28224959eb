/*
 * HTTP callbacks for saving an uploaded image to the user's profile: a success response goes
 * through ResponseDispatcher with a MoreHeaderUploadResult carrying the label and key, and a
 * failure shows the error and removes the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.view.YlActivity;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * 请求操作
 *
 */
class MoreHeaderUploadRequest extends HttpResponseHandler {
	
	private final String label;
	private final String key;
	final More more;
	
	MoreHeaderUploadRequest(More more, String label, String key) {
		this.more = more;
		this.label = label;
		this.key = key;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleContextResponse(statusCode, content, more.getActivity(), new MoreHeaderUploadResult(this, label, key));
	}
	@Override
	public void onStart() {
	}
	
	/**
	 * More's host activity must be a YlActivity, or the casts here throw ClassCastException.
	 */
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		((YlActivity)more.getActivity()).showToast(error.getMessage());
		((YlActivity)more.getActivity()).removeProgressDialog();
	}
	
	@Override
	public void onFinish() {
		((YlActivity)more.getActivity()).removeProgressDialog();
	}
}
