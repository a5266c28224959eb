/*
 * HTTP callbacks for one page of horns. The loader and reload flag go into a HornPageDeal, which
 * ResponseDispatcher runs on success. onFinish removes the progress dialog and stops both
 * load-more and refresh; onFailure toasts the error message and removes the dialog.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

class HornPageHandler extends HttpResponseHandler {
	final Horns horns;
	private final boolean reload;
	private final ListLoader callback;

	HornPageHandler(Horns horns, ListLoader callback, boolean reload) {
		this.horns = horns;
		this.callback = callback;
		this.reload = reload;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		horns.removeProgressDialog();
		horns.hornListView.stopLoadMore();
		horns.hornListView.stopRefresh();
	}

	@Override
	public void onSuccess(int statusCode, String content) {

		ResponseDispatcher.handleActivityResponse(statusCode, content,
				horns, new HornPageDeal(this, callback, reload));
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		horns.showToast(error.getMessage());
		horns.removeProgressDialog();
	}
}
