/*
 * Loads one page of stars for ActivityStars' list. isLoading is set in onStart and cleared in
 * onFinish, and onFinish also ends the list's load-more indicator. onSuccess parses the "stars"
 * array into WaterFallStar objects and feeds them to both the activity's stars list and its
 * adapter.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.star.WaterFallStar;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of /star/tagged for ActivityStars: a refresh replaces the stars shown, a load-more adds
 * to them.
 */
class StarsResponseCallback extends HttpResponseHandler {

	final ActivityStars activity;
	/**
	 * True for a refresh, which empties stars and the adapter before the new page goes in; false
	 * to append.
	 */
	private final boolean isRefreshment;

	StarsResponseCallback(ActivityStars activity, boolean isRefreshment) {
		this.activity = activity;
		this.isRefreshment = isRefreshment;
	}

	@Override
	public void onStart() {
		activity.isLoading = true;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					List<WaterFallStar> list = new Gson().fromJson(new JSONObject(response).getString("stars"),
							new TypeToken<List<WaterFallStar>>() {}.getType());
					// stars and the adapter are cleared together and filled from the same list, so
					// the two stay in step.
					if (isRefreshment) {
						activity.stars.clear();
						activity.adapter.clear();
					}
					activity.stars.addAll(list);
					activity.adapter.appendStars(list);
					activity.adapter.notifyDataSetChanged();
				} catch (Exception e) {
					// Parsing happens before the clear, so a malformed reply is only printed and
					// leaves the shown stars as they were.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		activity.isLoading = false;
		activity.listView.stopLoadMore();
	}
}
