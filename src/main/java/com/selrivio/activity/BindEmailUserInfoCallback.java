/*
 * Parses the user object from the response and stores it in LuApplication.currentUser, the user
 * cached for the whole app.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BindEmail's load of /user/info: the server copy replaces the cached current user.
 */
class BindEmailUserInfoCallback extends HttpResponseHandler {

	final BindEmail activity;

	BindEmailUserInfoCallback(BindEmail activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					// Only the user field is read; other fields of the response are ignored.
					String user = new JSONObject(response).getString("user");
					LuApplication.currentUser = new Gson().fromJson(user, User.class);
				} catch (JSONException e) {
					// A response without a user field is only logged, and the cached user stays as
					// it was.
					e.printStackTrace();
				}
			}
		});
	}
}
