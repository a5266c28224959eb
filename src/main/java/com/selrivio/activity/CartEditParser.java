/*
 * Forwards a cart response body to the shopping cart activity's parseCart. It passes along the
 * list loader and refresh flag captured when the request was made.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;

class CartEditParser extends ResponseHandler {
	/**
	 * Carried from the request so parseCart updates the same pager that started the load.
	 */
	private final ListLoader loader;
	private final boolean refresh;
	final CartEditResponseHandler owner;
	
	CartEditParser(CartEditResponseHandler carteditresponsehandler,
			ListLoader listloader, boolean flag) {
		owner = carteditresponsehandler;
		loader = listloader;
		refresh = flag;
	}

	@Override
	public void deal(String s) {
		owner.owner.parseCart(s, loader, refresh);
	}
}
