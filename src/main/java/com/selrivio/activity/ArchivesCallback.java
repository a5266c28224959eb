/*
 * HTTP callbacks for a BeautyArchives request. onStart shows the owner's progress dialog, a
 * success goes through ResponseDispatcher to an ArchivesMessageHandler, and failure (with a toast
 * of the message) or finish removes the dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

class ArchivesCallback extends HttpResponseHandler{
	final BeautyArchives owner;
	ArchivesCallback(BeautyArchives owner){
		this.owner = owner;
	}

	@Override
	public void onStart()
	{
		owner.showProgressDialog();
	}

	@Override
	public void onSuccess(int errorCode, final String result)
	{
		ResponseDispatcher.handleActivityResponse(errorCode, result, owner, new ArchivesMessageHandler(this));
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, Throwable t)
	{
		owner.showToast(t.getMessage());
		owner.removeProgressDialog();
	}

	@Override
	public void onFinish()
	{
		owner.removeProgressDialog();
	}
}
