/*
 * Turns a shake-search reply into keywords in BeautySetViewPager's keyword flow. The body's
 * "stars" array is parsed into Star objects. Each one is offered to keywordsFlow by its first
 * name, and the accepted names are mapped to their stars for later taps. onFinish resets the
 * shake, apart from the reply's content.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.star.Star;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BeautySetViewPager's shake search: the first name of each star found is shown as a keyword that
 * opens that star; then the next shake is allowed.
 */
class SearchResponseCallback extends HttpResponseHandler {

	final BeautySetViewPager activity;

	SearchResponseCallback(BeautySetViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					List<Star> stars = new Gson().fromJson(new JSONObject(response).getString("stars"),
							new TypeToken<List<Star>>() {}.getType());
					Map<String, Star> starMap = new HashMap<String, Star>();
					for (Star star : stars) {
						// names is split on commas and only the first part is used; for "A,B" the
						// keyword is "A", and a name with no comma is used whole.
						String name = star.names.split(",")[0];
						// A name goes into starMap only when feedKeyword returns true; a later
						// star with an equal first name overwrites the earlier entry.
						if (activity.keywordsFlow.feedKeyword(name)) {
							starMap.put(name, star);
						}
					}
					activity.keywordsFlow.setStarMap(starMap);
					activity.keywordsFlow.go2Show(1);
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

	@Override
	public void onFinish() {
		// The reset sits in onFinish rather than in deal, so it does not depend on the reply
		// parsing.
		activity.resetShake();
	}
}
