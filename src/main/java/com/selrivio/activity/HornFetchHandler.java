/*
 * HTTP callbacks for fetching recent horns: onSuccess goes through ResponseDispatcher to a
 * HornFetchDeal, onFinish removes the progress dialog and stops both list indicators, and
 * onFailure toasts the error message.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class HornFetchHandler extends HttpResponseHandler {
	final Horns horns;

	HornFetchHandler(Horns horns) {
		this.horns = horns;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		horns.removeProgressDialog();
		horns.hornListView.stopLoadMore();
		horns.hornListView.stopRefresh();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				horns, new HornFetchDeal(this));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		horns.showToast(error.getMessage());
		horns.removeProgressDialog();
	}
}
