/*
 * On success, shows the server's message member as a toast and closes the ShoppingYunGouGet
 * screen. If message is missing, the exception is printed and the screen stays open.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class SubmitResultHandler extends ResponseHandler{
	
	final SubmitCallback callback;
	
	
	SubmitResultHandler(final SubmitCallback callback) {
		super();
		this.callback = callback;
	}


	@Override
	public void deal(String result) {
		try {
			String message = (new JSONObject(result)).getString("message");
			callback.get.showToast(message);
			callback.get.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
