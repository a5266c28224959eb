/*
 * HTTP callbacks for fetching recent conversation messages. Success is routed through
 * ResponseDispatcher to a ConversationsRequestDealer, which parses the body. onStart shows
 * nothing, yet both failure and finish remove the progress dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ConversationsRequestHandler extends HttpResponseHandler {
	final  MyLettersConversations conversations;

	ConversationsRequestHandler(
			 MyLettersConversations conversations) {
		this.conversations = conversations;
	}

	@Override
	public void onFailure(int statusCode, String response,
			Throwable error) {
		conversations.showToast(error.getMessage());
		conversations.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		conversations.removeProgressDialog();
		// Stopping both the load-more and the refresh indicators ends whichever one the list is
		// showing.
		conversations.listView.stopLoadMore();
		conversations.listView.stopRefresh();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		ResponseDispatcher.handleActivityResponse(statusCode, response,
				conversations, new ConversationsRequestDealer(this));
	}
}
