/*
 * Reads HomeViewPager's recommended groups from the answer's groups field with Gson, adds them to
 * recommendGroups and then calls showFilterPopup. A failure removes the progress dialog and shows
 * the error text.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.topic.Group;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONObject;

import java.util.List;

/**
 * HomeViewPager's recommended groups: they go to recommendGroups, then the pages, tabs and the
 * group popup are built.
 */
class RecommendCallback extends HttpResponseHandler {

	final HomeViewPager activity;

	RecommendCallback(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					List<Group> groups = new Gson().fromJson(new JSONObject(response).getString("groups"),
							new TypeToken<List<Group>>() {}.getType());
					// The groups are added to what the list already holds, not swapped in for it.
					activity.recommendGroups.addAll(groups);
				} catch (Exception e) {
					// An answer without a groups field, or with bad JSON, is only logged.
					e.printStackTrace();
				}
				// This call sits outside the try block, so the popup is built even after a parse
				// error, from whatever recommendGroups already held.
				activity.showFilterPopup();
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.removeProgressDialog();
		activity.showToast(error.getMessage());
	}
}
