package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * HTTP handler for liked user pages. It stops the list indicators itself only when the request
 * fails.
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
		// The request never reached the load callback, so both list indicators are stopped here;
		// the dialog is removed in onFinish.
		activity.showToast(error.getMessage());
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
