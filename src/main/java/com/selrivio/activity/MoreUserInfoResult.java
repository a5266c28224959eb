/*
 * Rebuilds the current user from the response's user object with Gson, binds the menu clicks when
 * email_verified is the string true, stores a separately parsed User through the application, and
 * then re-initialises the More screen's views.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.model.user.User;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import com.selrivio.callback.ResponseHandler;

/**
 * 更新用户信息
 *
 */
class MoreUserInfoResult extends ResponseHandler {

	final MoreUserInfoRequest parent;

	MoreUserInfoResult(MoreUserInfoRequest moreUserInfoRequest) {
		this.parent = moreUserInfoRequest;
	}

	@Override
	public void deal(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			String userJson = obj.getString("user");
			Gson gson = new Gson();
			Type type = new UserTypeToken2(this).getType();
			LuApplication.currentUser = gson.fromJson(userJson, type);
			if (LuApplication.currentUser.email_verified.equals("true")) {
				parent.more.bindMenuClicks();
			}
			// This second parse gives saveUser its own User object, separate from the one held in
			// currentUser.
			User user = gson.fromJson(
					new JSONObject(result).getString("user"), type);
			LuApplication application = ((LuApplication) parent.more.getActivity()
					.getApplication());
			application.saveUser(user);

			parent.more.initViews();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
