/*
 * HTTP callbacks for one goods-list page request: success wraps the stored loader and refresh flag
 * in a new ShoppingMallResultDataHandler and hands it with the status, body and activity to
 * ResponseDispatcher; failure toasts the error and removes the progress dialog; finish removes the
 * dialog and stops the list's refresh and load-more.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;

class ShoppingMallResultResponseHandler extends HttpResponseHandler
{
	private final ListLoader callback;
	final ShoppingMallViewPager pager;
	private final boolean refresh;

	/**
	 * The loader and refresh flag are fixed here for the life of the instance.
	 */
	ShoppingMallResultResponseHandler(ShoppingMallViewPager pager, ListLoader callback, boolean refresh)
	{
		this.pager = pager;
		this.callback = callback;
		this.refresh = refresh;
	}

	public void onSuccess(int statusCode, String content)
	{
		ResponseDispatcher.handleContextResponse(statusCode, content, this.pager.getActivity(), new ShoppingMallResultDataHandler(this, this.callback, this.refresh));
	}

	public void onStart()
	{
	}

	public void onFailure(int statusCode, String content, Throwable error)
	{
		((YlActivity)this.pager.getActivity()).showToast(error.getMessage());
		((YlActivity)this.pager.getActivity()).removeProgressDialog();
	}

	public void onFinish()
	{
		((YlActivity)this.pager.getActivity()).removeProgressDialog();
		this.pager.listView.stopRefresh();
		this.pager.listView.stopLoadMore();
	}
}
