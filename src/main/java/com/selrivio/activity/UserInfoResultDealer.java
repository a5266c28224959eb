package com.selrivio.activity;

import android.widget.Button;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.model.user.User;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "user" object from the body and stores it as chatUser through Gson. It then sets the
 * btn_follow background from is_following and night mode. Only JSONException is caught, so other
 * exceptions from the view or the parsed user reach the caller.
 */
class UserInfoResultDealer extends ResponseHandler {
	final  UserInfoRequestHandler requestHandler;

	UserInfoResultDealer(
			 UserInfoRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public void deal(String response) {
		try {
			JSONObject jsonObject=new JSONObject(response);
			// response is reused to hold the inner JSON text of "user".
			response = jsonObject.getString("user");
			Gson gson = new Gson();
			Type userType = new UserTypeToken3(this).getType();
			requestHandler.conversations.chatUser = (User) gson.fromJson(response, userType);
			Button btnFollow=(Button)requestHandler.conversations.findViewById(R.id.btn_follow);
			// Followed picks conversation_followed or its _night variant, and not followed picks
			// conversation_follow or its _night variant.
			if (requestHandler.conversations.chatUser.is_following) {
				if (MyLettersConversations.isNightMode)
					btnFollow
							.setBackgroundResource(R.drawable.conversation_followed_night);
				else
					btnFollow.setBackgroundResource(R.drawable.conversation_followed);
			} else if (MyLettersConversations.isNightMode)
				btnFollow.setBackgroundResource(R.drawable.conversation_follow_night);
			else
				btnFollow.setBackgroundResource(R.drawable.conversation_follow);

		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}
}
