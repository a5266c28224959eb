/*
 * Carries the ListLoader and the load-more flag of one left-page request, so the shared
 * parseLeftPage knows which request the answer belongs to.
 */
package com.welbelio.lu.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

/**
 * The ranking for RankViewPager's left page: the answer is handed to parseLeftPage with the request
 * that asked for it.
 */
class LeftPageResponse extends HttpResponseHandler {

	final RankViewPager activity;
	/**
	 * The loader that started this request, passed back unchanged to parseLeftPage.
	 */
	private final ListLoader holder;
	private final boolean isLoadMore;

	LeftPageResponse(RankViewPager activity, ListLoader holder, boolean isLoadMore) {
		this.activity = activity;
		this.holder = holder;
		this.isLoadMore = isLoadMore;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				activity.parseLeftPage(response, holder, isLoadMore);
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// Both the refresh and the load-more indicators are stopped here, whatever isLoadMore
		// holds.
		activity.showToast(error.getMessage());
		activity.leftListView.stopRefresh();
		activity.leftListView.stopLoadMore();
	}

	@Override
	public void onFinish() {
		// The progress dialog is removed when the request finishes.
		activity.removeProgressDialog();
	}
}
