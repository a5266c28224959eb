/*
 * Parses a page of liked users. The "users" array is decoded with Gson into userList, and the
 * "total" count updates likeCount and the title. The loader callback's onLoaded() runs in finally,
 * so the list is merged and its indicators stopped even when parsing throws.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

final class LikeListResultHandler extends ResponseHandler
{

	final LikeListResponseHandler handler;
	private final ListLoader callback;

	LikeListResultHandler(LikeListResponseHandler handler, ListLoader callback)
	{
		super();
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void deal(String response)
	{
		try {
			Gson gson = new Gson();
			Type type = (new LikeUserListTypeToken(this)).getType();
			JSONObject object = new JSONObject(response);
			// Items go into userList, which the load-more or refresh callback later moves into
			// likedUsers.
			ArrayList users = (ArrayList) gson.fromJson(object.getString("users"), type);
			handler.activity.userList.addAll(users);

			handler.activity.likeCount = object.getInt("total");
			// The title is the total followed by the person_like_title string; for example, a
			// total of 12 gives "12" plus that text.
			handler.activity.titleView.setText((new StringBuilder(String.valueOf(handler.activity.likeCount))).append(handler.activity.getString(R.string.person_like_title)).toString());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.callback.callback.onLoaded();
		}
	}
}
