/*
 * Runs after ResponseDispatcher accepts an add-to-cart reply and shows a long success toast on the
 * reviews activity; the reply body is not read.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.callback.ResponseHandler;

class AddToCartResultHandler extends ResponseHandler {
	final AddToCartHandler handler;

	AddToCartResultHandler(AddToCartHandler handler) {
		this.handler = handler;
	}

	@Override
	public void deal(String arg0) {
		Toast.makeText(handler.reviews, "恭喜，添加到购物车成功", Toast.LENGTH_LONG).show();
	}

}
