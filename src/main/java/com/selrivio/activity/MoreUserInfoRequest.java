/*
 * Fetches the current user's profile for the More screen; success goes to MoreUserInfoResult
 * through ResponseDispatcher, while start, failure and finish do nothing, so errors stay silent.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * 用户信息请求
 *
 */
class MoreUserInfoRequest extends HttpResponseHandler {

	final More more;

	MoreUserInfoRequest(More more) {
		this.more = more;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleContextResponse(statusCode, content,
				more.getActivity(), new MoreUserInfoResult(this));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onFinish() {
	}
}
