/*
 * HTTP callbacks for a poster-list request. onSuccess goes through ResponseDispatcher with a
 * DetailPostsDeal; onFinish stops both the load-more and refresh indicators and removes the
 * progress dialog; onFailure toasts the error message.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * Handles a post-list request; the reload flag and loader go to DetailPostsDeal, which fills
 * tempPosters and calls the loader's onLoaded.
 */
class DetailRefreshHandler2 extends HttpResponseHandler {
	final InvitationDetail host;
	private final boolean reload;
	private final ListLoader callback;

	DetailRefreshHandler2(InvitationDetail host, boolean reload,
			ListLoader callback) {
		this.host = host;
		this.reload = reload;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		host.listView.stopLoadMore();
		host.listView.stopRefresh();
		host.removeProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		// 解析帖子信息
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				host, new DetailPostsDeal(this, reload, callback));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Reads error.getMessage(), so a failure must arrive with a Throwable; the dialog is also
		// removed here as well as in onFinish.
		host.showToast(error.getMessage());
		host.removeProgressDialog();
	}
}
