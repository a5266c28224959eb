/*
 * Tracks one delete request for MyMessages: a progress dialog covers it from start to finish, the
 * Message it was made for is dropped from the list on success, and a failure becomes a toast.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.message.Message;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of deleting one of MyMessages's messages: once the server has deleted it, it leaves the list.
 */
class MyMessagesDeleteResponse extends HttpResponseHandler {

	final MyMessages activity;
	/**
	 * The exact Message to remove, fixed when the delete was issued.
	 */
	private final Message message;

	MyMessagesDeleteResponse(MyMessages activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				// remove matches by equals and leaves the list unchanged if the message is no
				// longer in it.
				activity.messages.remove(message);
				activity.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
