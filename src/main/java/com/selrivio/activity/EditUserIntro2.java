/*
 * The progress dialog raised in onStart is removed on failure, after the error's message is
 * toasted, and again in onFinish. A successful reply first passes through ResponseDispatcher, and
 * only then does IntroEditCallback get this handler and the intro.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of EditUserIntro's post to /user/edit; a good answer goes to IntroEditCallback.
 */
class EditUserIntro2 extends HttpResponseHandler {

	final EditUserIntro activity;
	/**
	 * The intro text that was sent, handed on to IntroEditCallback together with this handler.
	 */
	private final String intro;

	EditUserIntro2(EditUserIntro activity, String intro) {
		this.activity = activity;
		this.intro = intro;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity,
				new IntroEditCallback(this, intro));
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
