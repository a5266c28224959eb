/*
 * Parses the newest horn out of the server answer and writes it into HomeViewPager's horn line; a
 * failed request becomes a toast.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.Horn;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONObject;

/**
 * HomeViewPager's newest horn: shown in the horn line as "name：message", the nick or else the
 * username.
 */
class HornResponseCallback extends HttpResponseHandler {

	final HomeViewPager activity;

	HornResponseCallback(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					JSONObject root = new JSONObject(response);
					// A horn that is absent or JSON null leaves the line showing what it held
					// before.
					if (root.isNull("horn")) {
						return;
					}
					Horn horn = new Gson().fromJson(root.getString("horn"), Horn.class);
					// An empty nick falls back to the username, so nick "" with username "u1" and
					// msg "hi" shows "u1：hi" with a full-width colon.
					String name = horn.user.nick.equals("") ? horn.user.username : horn.user.nick;
					activity.hornText.setText(name + "：" + horn.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}
}
