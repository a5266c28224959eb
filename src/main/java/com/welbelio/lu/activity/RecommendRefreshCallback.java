/*
 * Replaces HomeViewPager's recommended groups with a new answer. The groups field is parsed with
 * Gson, recommendGroups is cleared and refilled, and the popup grid's adapter is notified. A
 * failure only shows the error text.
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
 * HomeViewPager's recommended groups asked for again: they replace those in the popup's grid.
 */
class RecommendRefreshCallback extends HttpResponseHandler {

	final HomeViewPager activity;

	RecommendRefreshCallback(HomeViewPager activity) {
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
					// The clearing comes after parsing succeeds, so a bad answer throws before it
					// and the old groups stay shown.
					activity.recommendGroups.clear();
					activity.recommendGroups.addAll(groups);
					activity.recommendAdapter.notifyDataSetChanged();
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
