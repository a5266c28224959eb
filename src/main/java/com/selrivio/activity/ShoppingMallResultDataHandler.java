/*
 * Body handler that forwards the JSON to the pager's parseGuessLikeGoods together with the loader
 * and refresh flag fixed at construction.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;

class ShoppingMallResultDataHandler extends ResponseHandler
{
	/**
	 * The loader that requested this page, handed on to the parser.
	 */
	private final ListLoader callback;
	final ShoppingMallResultResponseHandler owner;
	private final boolean refresh;

	ShoppingMallResultDataHandler(ShoppingMallResultResponseHandler owner, ListLoader callback, boolean refresh)
	{
		this.owner = owner;
		this.callback = callback;
		this.refresh = refresh;
	}

	public void deal(String jsonString)
	{
		this.owner.pager.parseGuessLikeGoods(jsonString, this.callback, this.refresh);
	}
}
