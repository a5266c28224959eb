/*
 * Handles the HTTP reply to a shake request for ShoppingRockActivity. onSuccess hands the status
 * and body to ResponseDispatcher with a handler that fills the result card and then reveals it
 * with slideAnimation. onFailure only shows the error's message as a toast.
 */
package com.welbelio.lu.activity;

import android.view.View;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

/**
 * Result of a shake in ShoppingRockActivity: the good drawn is shown and its card slides in.
 */
class RockGoodResponseCallback extends HttpResponseHandler {

	final ShoppingRockActivity activity;

	RockGoodResponseCallback(ShoppingRockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				// The good is put on the card before the card is made visible, so the slide
				// animation runs on a card that already shows it.
				activity.showGood(response);
				activity.rockResult.setVisibility(View.VISIBLE);
				activity.rockResult.startAnimation(activity.slideAnimation);
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}
}
