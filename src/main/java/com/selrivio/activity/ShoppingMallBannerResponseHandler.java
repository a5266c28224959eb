/*
 * HTTP callbacks for the home data request: success hands the status, body, activity and a new
 * HomeDataParser to ResponseDispatcher; failure shows the error message as a toast and removes the
 * progress dialog; finish removes the dialog and stops the list's refresh and load-more.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.view.YlActivity;

class ShoppingMallBannerResponseHandler extends HttpResponseHandler
{
	final ShoppingMallViewPager pager;

	ShoppingMallBannerResponseHandler(ShoppingMallViewPager pager)
	{
		this.pager = pager;
	}

	public void onSuccess(int statusCode, String content)
	{
		ResponseDispatcher.handleContextResponse(statusCode, content, this.pager.getActivity(), new HomeDataParser(this));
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
