/*
 * HTTP callbacks for sending a horn: onSuccess goes through ResponseDispatcher to a
 * CouponSendDeal, onFinish removes the progress dialog, and onFailure toasts the error message and
 * removes the dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class HornSendHandler extends HttpResponseHandler {
	final Horns horns;

	HornSendHandler(Horns horns) {
		this.horns = horns;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		horns.removeProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		// 发送喇叭处理
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				horns, new CouponSendDeal(this));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		horns.showToast(error.getMessage());
		horns.removeProgressDialog();
	}
}
