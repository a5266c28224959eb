/*
 * Parses the response's user value with Gson into a User stored on SetConversation. It then sets
 * switch_follow from is_following and switch_black from is_shielding, and attaches ToggleListenerB
 * and ToggleListenerC to them.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.user.User;
import com.selrivio.view.MySwitch;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResultHandler extends ResponseHandler {

	final UserInfoCallback2 userInfoCallback;
	
	UserInfoResultHandler(UserInfoCallback2 userInfoCallback) {
		this.userInfoCallback = userInfoCallback;
	}
	
	@Override
	public void deal(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			String userObject = jsonObject.getString("user");
			Gson gson = new Gson();
			Type type = new ProfileUserTypeToken(this).getType();
			// Replaced before the switches read it, so both reflect this response. Only
			// JSONException is caught, so other failures here leave the method by exception.
			userInfoCallback.setConversation.user = (User) gson
					.fromJson(userObject, type);
			
			MySwitch followButton = (MySwitch) userInfoCallback.setConversation
					.findViewById(R.id.switch_follow);
			followButton.setChecked(userInfoCallback.setConversation.user.is_following);
			// The checked state is applied before this listener is attached, so the new listener
			// does not receive that initial change.
			followButton.setOnCheckedChangeListener(new ToggleListenerB(this));

			MySwitch blackButton = (MySwitch) userInfoCallback.setConversation
					.findViewById(R.id.switch_black);
			blackButton.setChecked(userInfoCallback.setConversation.user.is_shielding);
			blackButton.setOnCheckedChangeListener(new ToggleListenerC(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
