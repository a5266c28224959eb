package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * HTTP handler for liked user pages. It stops no list indicators itself.
 */
final class LikeListResponseHandler extends HttpResponseHandler
{

	final PersonLike activity;
	private final ListLoader callback;

	LikeListResponseHandler(PersonLike activity, ListLoader callback)
	{
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, String response)
	{
		ResponseDispatcher.handleActivityResponse(statusCode, response, this.activity,
			new LikeListResultHandler(this, this.callback));

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable error) {
		// Failure only shows the error. The dialog is removed in onFinish.
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
