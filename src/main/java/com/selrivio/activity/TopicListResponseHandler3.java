/*
 * Handles the HTTP callbacks for a person-center topic page. A successful body goes through
 * ResponseDispatcher to a TopicListParser2 carrying the refresh flag and loader. Each outcome ends
 * by dismissing the progress dialog and stopping both pull indicators of the list.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

class TopicListResponseHandler3 extends HttpResponseHandler {
	final SetPersonCenter owner;
	private final boolean refresh;
	private final ListLoader loader;
	
	TopicListResponseHandler3(SetPersonCenter owner2, boolean flag,
			ListLoader listloader) {
		owner = owner2;
		refresh = flag;
		loader = listloader;
	}

	/**
	 * Shows no dialog for topic pages, though failure and finish still call removeProgressDialog.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, owner,
				new TopicListParser2(this, refresh, loader));

	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {

		owner.showToast(throwable.getMessage());
		owner.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		owner.removeProgressDialog();
		owner.listView.stopLoadMore();
		owner.listView.stopRefresh();
	}
}
