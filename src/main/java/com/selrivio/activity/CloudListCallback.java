package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.view.YlActivity;

/**
 * Passes the response to CloudListDealHandler along with the refresh flag.
 */
class CloudListCallback extends HttpResponseHandler {
	CloudListCallback(ShoppingYunGouFragment fragment, boolean flag) {
		super();
		this.fragment = fragment;
		refresh = flag;
	}

	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleContextResponse(i, s, fragment.getActivity(),
				new CloudListDealHandler(this, refresh));
	}

	public void onStart() {
	}

	/**
	 * Shows the exception message as a toast and stops the pull that asked; the host activity must
	 * be a YlActivity for this cast.
	 */
	public void onFailure(int i, String s, Throwable throwable) {
		((YlActivity) fragment.getActivity()).showToast(throwable.getMessage());
		if (refresh) {
			fragment.firstListView.stopRefresh();
		} else {
			fragment.firstListView.stopLoadMore();
		}
	}

	public void onFinish() {
	}

	final ShoppingYunGouFragment fragment;
	private final boolean refresh;
}
