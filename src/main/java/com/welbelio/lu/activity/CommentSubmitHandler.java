/*
 * Wraps ScoringPage's rating submission: the progress dialog shows when the request starts, a
 * success body passed on by ResponseDispatcher sets RESULT_OK and finishes the page, and a failure
 * shows the error message and removes the dialog.
 */
package com.welbelio.lu.activity;

import android.app.Activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of ScoringPage's rating: on success the page closes with RESULT_OK, so the work page
 * reloads.
 */
class CommentSubmitHandler extends HttpResponseHandler {

	final ScoringPage activity;

	CommentSubmitHandler(ScoringPage activity) {
		this.activity = activity;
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
				// The result is set before finish so that a caller which started this page for a
				// result receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
