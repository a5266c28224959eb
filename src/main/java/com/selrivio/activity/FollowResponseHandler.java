/*
 * Handles the HTTP reply to a follow or unfollow action for one user. A progress dialog is shown
 * from onStart until onFinish, and on success the body goes through ResponseDispatcher to a
 * FollowResultHandler that flips the user's following state.
 */
package com.selrivio.activity;

import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

final class FollowResponseHandler extends HttpResponseHandler
{

	final PersonLike activity;
	private final User user;

	FollowResponseHandler(PersonLike activity, User user)
	{
		super();
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onSuccess(int statusCode, String response)
	{
		ResponseDispatcher.handleActivityResponse(statusCode, response, this.activity,
			(new FollowResultHandler(this, this.user)));
	}

	@Override
	public void onStart()
	{
		activity.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String response, Throwable error)
	{
		// On failure only the error message is shown; the dialog is removed in onFinish.
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish()
	{
		activity.removeProgressDialog();
	}
}
