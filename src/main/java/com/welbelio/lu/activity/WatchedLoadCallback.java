/*
 * Handles one watched-list response. The "comments" array is parsed into watchedCache, "total"
 * updates watchedCount, and then the owning loader's callback update (refresh or load-more) moves
 * the rows into view. A parse failure or an HTTP failure only stops the list's refresh and
 * load-more spinners.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.Work;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of MyWorkViewPager's watched marks: the rows are buffered and the total kept as the count,
 * then the request that asked for them is told they have arrived.
 */
class WatchedLoadCallback extends HttpResponseHandler {

	final MyWorkViewPager activity;
	private final boolean refresh;
	private final ListLoader holder;

	WatchedLoadCallback(MyWorkViewPager activity, boolean refresh, ListLoader holder) {
		this.activity = activity;
		this.refresh = refresh;
		this.holder = holder;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					JSONObject object = new JSONObject(response);
					List<Work.WorkComment> list = new Gson().fromJson(object.getString("comments"),
							new TypeToken<List<Work.WorkComment>>() {}.getType());
					// optString keeps the old count when the response has no "total" key.
					activity.watchedCount = object.optString("total", activity.watchedCount);
					// A page shorter than pageSize means the end has been reached, so load-more is
					// turned off; for example, with pageSize 10, a page of 7 rows gives false.
					activity.rightList.setPullLoadEnable(list.size() >= activity.pageSize);
					// The cache is cleared first so that only this page reaches update.
					activity.watchedCache.clear();
					activity.watchedCache.addAll(list);
					holder.callback.update();
				} catch (Exception e) {
					e.printStackTrace();
					activity.rightList.stopRefresh();
					activity.rightList.stopLoadMore();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.rightList.stopRefresh();
		activity.rightList.stopLoadMore();
	}
}
