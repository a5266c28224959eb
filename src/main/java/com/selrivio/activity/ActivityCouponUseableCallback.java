/*
 * Tracks one HTTP request for the coupon list: a progress dialog opens on start, and a successful
 * body goes to ResponseDispatcher with a ParamDealCallback that carries the list loader and the
 * refresh flag. Failure shows the error text as a toast, and both failure and finish close the
 * dialog and stop the load-more and refresh states of listView.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class ActivityCouponUseableCallback extends HttpResponseHandler {

	final ActivityCouponUseable outer;
	private final ListLoader listener;
	/**
	 * True when the request reloads from the first row rather than appending; it is passed on
	 * unchanged.
	 */
	private final boolean refresh;

	ActivityCouponUseableCallback(ActivityCouponUseable outer, ListLoader listener, boolean refresh) {
		this.outer = outer;
		this.listener = listener;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {
		outer.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, outer,
				new ParamDealCallback(this, listener, refresh));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		outer.showToast(error.getMessage());
		outer.listView.stopLoadMore();
		outer.listView.stopRefresh();
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
		outer.listView.stopLoadMore();
		outer.listView.stopRefresh();
	}

}
