/*
 * HTTP callbacks for reporting from the invitation screen: a progress dialog shows on start and is
 * removed on finish or failure, and a successful response goes through ResponseDispatcher to
 * InvitationReportResult, which shows a confirmation toast.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * 服务请求类
 *
 */
class InvitationReportRequest extends HttpResponseHandler {

	final InvitationDetail detail;

	InvitationReportRequest(InvitationDetail invitationDetail) {
		this.detail = invitationDetail;
	}

	@Override
	public void onStart() {
		detail.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content,
				detail, new InvitationReportResult(this));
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
