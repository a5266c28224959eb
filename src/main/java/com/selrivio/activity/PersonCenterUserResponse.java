/*
 * Parses the user object from a successful profile response with Gson and stores it in
 * SetPersonCenter.user. It then builds the avatar dialog and the views, in that order.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.user.User;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class PersonCenterUserResponse extends ResponseHandler {
	final PersonCenterUserCallback outer;//外部类引用

	PersonCenterUserResponse(PersonCenterUserCallback personcenterusercallback) {
		outer = personcenterusercallback;
	}

	@Override
	public void deal(String s) {
		try {
			Gson gson = new Gson();
			Type type = new PersonUserTypeToken(this)
					.getType();
			JSONObject jsonobject = new JSONObject(s);
			// If the user key is missing, the exception is printed before user is set, and neither
			// init method runs.
			outer.outer.user = (User) gson.fromJson(jsonobject.getString("user"),
							type);
			outer.outer.initAvatarDialog();
			outer.outer.initViews();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
