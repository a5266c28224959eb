/*
 * HTTP callbacks for an upload request: onSuccess hands the response body to the host's
 * submitTopic, onFinish and onFailure remove the progress dialog, onFailure also toasts the error,
 * and progress is ignored.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;

class UploadCallback extends HttpResponseHandler {
	final InvitationCreate host;

	UploadCallback(InvitationCreate host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		host.showToast("onSuccess");
		host.submitTopic(content);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		host.removeProgressDialog();
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

		host.showToast(error.getMessage());
		host.removeProgressDialog();

	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}
}
