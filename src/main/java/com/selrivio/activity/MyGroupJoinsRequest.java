/*
 * HTTP callbacks for one page of the user's group memberships: a progress dialog covers the call,
 * a failure shows the error as a toast, and a successful response goes through ResponseDispatcher
 * to MyGroupJoinsResult with the refresh flag and the loader whose callback runs after parsing.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

/**
 * 集团请求
 *
 */
class MyGroupJoinsRequest extends HttpResponseHandler {

	private final boolean refresh;
	private final ListLoader holder;
	final MyGroup group;
	
	MyGroupJoinsRequest(MyGroup myGroup, boolean refresh, ListLoader holder) {
		this.group = myGroup;
		this.refresh = refresh;
		this.holder = holder;
	}

	@Override
	public void onStart() {
		group.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, group,
				new MyGroupJoinsResult(this, refresh, holder));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		group.showToast(error.getMessage());
		group.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		group.removeProgressDialog();
	}

}
