/*
 * Toasts the server's message after a fixed prefix and closes ReportUser; an exception while
 * parsing leaves the screen open with no toast.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class ReportUserResultHandler extends ResponseHandler {

	final ReportUserCallback reportCallback;
	
	ReportUserResultHandler(ReportUserCallback reportCallback) {
		this.reportCallback = reportCallback;
	}

	@Override
	public void deal(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			String message = jsonObject.getString("message");
			reportCallback.reportUser.showToast("举报" + message);
			reportCallback.reportUser.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
