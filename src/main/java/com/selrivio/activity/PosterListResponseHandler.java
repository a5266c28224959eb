/*
 * Handles the HTTP reply for a page of posts on the topic screen. A dialog is shown at start, and
 * a successful reply goes through ResponseDispatcher to PosterListResultHandler. onFinish removes
 * the dialog and stops both the load-more and refresh indicators of the reply list.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

final class PosterListResponseHandler extends HttpResponseHandler
{
	final MyTopic activity;
	private final ListLoader callback;

	PosterListResponseHandler(MyTopic activity, ListLoader callback)
	{
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, String response)
	{
		ResponseDispatcher.handleActivityResponse(statusCode, response, activity,
			new PosterListResultHandler(this, this.callback));
	}

	@Override
	public void onStart()
	{
		this.activity.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable error)
	{
		activity.showToast(error.getMessage());
		activity.removeProgressDialog();
	}

	@Override
	public void onFinish()
	{
		activity.removeProgressDialog();
		// Both indicators are stopped because the same handler serves whichever ListLoader,
		// refresh or load-more, it was built with.
		this.activity.replyListView.stopLoadMore();
		this.activity.replyListView.stopRefresh();
	}
}
