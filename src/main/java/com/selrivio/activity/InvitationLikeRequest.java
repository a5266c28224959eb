/*
 * HTTP callbacks for a like or unlike request on one poster: a successful response goes to
 * ResponseDispatcher with an InvitationLikeResult that flips the poster's like state, while a
 * failure shows the error message as a toast.
 */
package com.selrivio.activity;

import com.selrivio.model.topic.Poster;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * 请求
 *
 */
class InvitationLikeRequest extends HttpResponseHandler {
	
	private final Poster poster;
	final InvitationDetail detail;

	InvitationLikeRequest(InvitationDetail invitationDetail, Poster poster) {
		this.detail = invitationDetail;
		this.poster = poster;
	}

	/**
	 * No progress dialog is shown at start, yet onFailure and onFinish still remove one.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				detail, new InvitationLikeResult(this, poster));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		detail.showToast(error.getMessage());
		detail.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		detail.removeProgressDialog();
	}
}
