/*
 * Drives the report request on ReportUser: the progress dialog shows on start and is removed in
 * onFinish, failures toast the error, and a success body is dispatched with a
 * ReportUserResultHandler.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class ReportUserCallback extends HttpResponseHandler {

	final ReportUser reportUser;
	
	ReportUserCallback(ReportUser reportUser) {
		this.reportUser = reportUser;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				this.reportUser, new ReportUserResultHandler(this));
	}

	@Override
	public void onStart() {
		reportUser.showProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Only toasts; removing the dialog is left to onFinish.
		reportUser.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		reportUser.removeProgressDialog();
	}

}
