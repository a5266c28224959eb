package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.view.YlActivity;

/**
 * Passes the response to RewardListDealHandler along with the refresh flag.
 */
class RewardListCallback extends HttpResponseHandler {
	RewardListCallback(ShoppingYunGouFragment fragment, boolean flag) {
		super();
		this.fragment = fragment;
		refresh = flag;
	}

	public void onSuccess(int i, String s) {
		ResponseDispatcher.handleContextResponse(i, s, fragment.getActivity(),
				new RewardListDealHandler(this, refresh));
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
			fragment.secondListView.stopRefresh();
		} else {
			fragment.secondListView.stopLoadMore();
		}
	}

	public void onFinish() {
	}

	final ShoppingYunGouFragment fragment;
	private final boolean refresh;
}
