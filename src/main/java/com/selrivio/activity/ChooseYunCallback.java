/*
 * Receives the HTTP result of a cloud list request made by ShoppingYunGouChooseYun. A successful
 * body goes through ResponseDispatcher to a ChooseYunDealHandler, which carries the refresh flag
 * that decides whether the page replaces the list or extends it.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ChooseYunCallback extends HttpResponseHandler {
	ChooseYunCallback(ShoppingYunGouChooseYun activity, boolean flag) {
		super();
		this.activity = activity;
		refresh = flag;
	}

	public void onSuccess(int i, String s) {
		ResponseDispatcher
				.handleActivityResponse(i, s, activity,
						new ChooseYunDealHandler(this, refresh));
	}

	public void onStart() {
	}

	public void onFailure(int i, String s, Throwable throwable) {
		this.activity.showToast(throwable.getMessage());
		this.activity.removeProgressDialog();
	}

	public void onFinish() {
		this.activity.removeProgressDialog();
	}

	final ShoppingYunGouChooseYun activity;
	private final boolean refresh;
}
