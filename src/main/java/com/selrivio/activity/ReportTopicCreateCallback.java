/*
 * Receives the reply to creating a topic from ProductReport. A success goes through
 * ResponseDispatcher to a ReportResultParser, and a failure shows the error message. The progress
 * dialog is removed on failure and on finish, and onStart does nothing.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;

class ReportTopicCreateCallback extends HttpResponseHandler {
	final ProductReport report;

	ReportTopicCreateCallback(ProductReport report) {
		this.report = report;
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		ResponseDispatcher.handleActivityResponse(arg0, arg1, report,
				new ReportResultParser(this));
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		report.showToast(arg2.getMessage());
		report.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		report.removeProgressDialog();
	}

}
