/*
 * HTTP handler for a favorite request; on success it forwards the response and the optional tapped
 * view to FavoriteCallback2 through ResponseDispatcher. onStart shows nothing, a failure toasts
 * the error's message, and failure and finish both call removeProgressDialog.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

// 收藏处理器（回调重写）
class FavoriteHandler extends HttpResponseHandler {
	InvitationDetail detail;
	private final View view;

	FavoriteHandler(InvitationDetail detail, View view) {
		this.detail = detail;
		this.view = view;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, detail,new FavoriteCallback2(this, view));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		detail.showToast(error.getMessage());
		detail.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		detail.removeProgressDialog();
	}
}
