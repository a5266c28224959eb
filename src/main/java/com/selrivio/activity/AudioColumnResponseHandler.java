/*
 * HTTP callback for the home fragment's audio column request. Only success does any work: it hands
 * the status, the body and the fragment's activity to ResponseDispatcher, together with a new
 * AudioColumnParser bound to this handler.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class AudioColumnResponseHandler extends HttpResponseHandler {

	final HomeFragment fragment;

	AudioColumnResponseHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleContextResponse(statusCode, response,
				fragment.getActivity(), new AudioColumnParser(this));
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable throwable) {
	}

	@Override
	public void onFinish() {
	}

}
