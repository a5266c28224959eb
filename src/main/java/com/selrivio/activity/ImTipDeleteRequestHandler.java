/*
 * Runs the HTTP lifecycle of deleting one ImTip from MyLetters. A progress dialog is shown from
 * start to finish, a failure shows the exception message as a toast, and a successful body goes
 * through ResponseDispatcher to ImTipDeleteResponseHandler with the same tip.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.ImTip;
import com.selrivio.net.http.HttpResponseHandler;

class ImTipDeleteRequestHandler extends HttpResponseHandler {

	ImTipDeleteRequestHandler(MyLetters myletters, ImTip imtip) {
		super();
		letters = myletters;
		tip = imtip;
	}

	@Override
	public void onStart() {
		letters.showProgressDialog();
	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, letters, new ImTipDeleteResponseHandler(this, tip));
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		letters.showToast(throwable.getMessage());
	}

	@Override
	public void onFinish() {
		letters.removeProgressDialog();
	}

	final MyLetters letters;
	private final ImTip tip;
}
