/*
 * Runs one countdown tick at once by setting what to 0 on the fragment's shared Message and
 * calling the handler's handleMessage directly.
 */
package com.selrivio.activity;

class CountdownTicker implements Runnable {
	final ShoppingYunGouFragment fragment;

	CountdownTicker(ShoppingYunGouFragment shoppingyungoufragment) {
		super();
		fragment = shoppingyungoufragment;
	}

	public void run() {
		fragment.message.what = 0;
		fragment.handler.handleMessage(fragment.message);
	}
}
