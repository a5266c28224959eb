/*
 * Handles the HTTP reply for a page of the user's topics. A successful reply goes through
 * ResponseDispatcher to TopicListResultHandler2, and onFinish removes the progress dialog and
 * stops both list indicators. Nothing happens at start.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

final class TopicListResponseHandler2 extends HttpResponseHandler
{
	private final ListLoader callback;
	final MyTopic activity;

	TopicListResponseHandler2(MyTopic activity, ListLoader callback)
	{
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, String response)
	{
		ResponseDispatcher.handleActivityResponse(statusCode, response, activity,
			new TopicListResultHandler2(this, this.callback));
	}

	@Override
	public void onStart()
	{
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
		// Both indicators are stopped because this handler serves both the refresh loader and the
		// load-more loader.
		activity.removeProgressDialog();
		this.activity.topicListView.stopLoadMore();
		this.activity.topicListView.stopRefresh();
	}
}
