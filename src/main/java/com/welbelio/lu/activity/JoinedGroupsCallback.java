/*
 * Fills HomeViewPager's group list from the server's joins, then chains the next request, so the
 * recommended groups are asked for only after the joined ones are in place.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.topic.Join;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HomeViewPager's joined home groups: each join's group becomes a page, then the recommended
 * groups are asked for.
 */
class JoinedGroupsCallback extends HttpResponseHandler {

	final HomeViewPager activity;

	JoinedGroupsCallback(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					JSONArray joins = new JSONObject(response).getJSONArray("joins");
					Gson gson = new Gson();
					for (int i = 0; i < joins.length(); i++) {
						// Each entry is parsed as a Join and only its group is kept, appended
						// after earlier entries in the order of the joins array.
						activity.groups.add(gson.fromJson(joins.getString(i), Join.class).group);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This runs after the try, so a malformed answer still moves on to the recommended
				// groups with whatever was added.
				activity.loadRecommendedGroups();
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// On failure the chain stops here: the recommended groups are not asked for, and the
		// progress dialog is dropped before the toast.
		activity.removeProgressDialog();
		activity.showToast(error.getMessage());
	}
}
