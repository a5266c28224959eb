/*
 * Handles the report request sent by GoodCommentAdapter. It shows the activity's progress dialog
 * on start and removes it on finish or failure. On failure it also toasts the error message, and
 * it passes a successful reply to ResponseDispatcher with a ReportSuccessCallback. Every callback
 * casts the adapter's context to YlActivity, so that context must be one.
 */
package com.selrivio.adapter;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.view.YlActivity;

class ReportCallback extends HttpResponseHandler{
	
	final GoodCommentAdapter adapter;
	
	ReportCallback(GoodCommentAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		ResponseDispatcher.handleContextResponse(statusCode, responseString, adapter.context, new ReportSuccessCallback(this));
	}
	
	@Override
	public void onStart() {
		((YlActivity)adapter.context).showProgressDialog();
	}
	
	@Override
	public void onFailure(int statusCode, String content,	Throwable error) {
		((YlActivity)adapter.context).showToast(error.getMessage());
		((YlActivity)adapter.context).removeProgressDialog();
	}

	@Override
	public void onFinish() {
		((YlActivity)adapter.context).removeProgressDialog();
	}

}
