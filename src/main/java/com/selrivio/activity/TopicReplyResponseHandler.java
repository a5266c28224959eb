/*
 * Handles the HTTP reply for a page of replies. A successful reply goes through ResponseDispatcher
 * to TopicReplyResultHandler, and onFinish removes the dialog and stops both list indicators.
 * Nothing is shown at start.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

final class TopicReplyResponseHandler extends HttpResponseHandler
{
	final MyTopicReply activity;
	private final ListLoader callback;

	TopicReplyResponseHandler(MyTopicReply activity, ListLoader callback)
	{
		super();
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, String response)
	{
		ResponseDispatcher.handleActivityResponse(statusCode, response, activity,
			new TopicReplyResultHandler(this, this.callback));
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
		this.activity.removeProgressDialog();
		// Both indicators are stopped because the handler serves the refresh loader and the
		// load-more loader alike.
		this.activity.replyListView.stopLoadMore();
		this.activity.replyListView.stopRefresh();
	}
}
