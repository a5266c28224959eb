/*
 * Parses a page of WorkMainPage comments from the body's "comments" field into Work.WorkComment
 * objects, replaces commentsCache with them and calls update on the requesting ListLoader's
 * callback. Whether load-more stays on follows from the page's size. Parse errors and failed
 * requests clear both of the list's pull flags so that another pull can start.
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
 * One page of /star/work_comments for WorkMainPage: the comments are buffered in commentsCache,
 * then the request that asked for them is told they have arrived.
 */
class CommentsResponseHandler extends HttpResponseHandler {

	final WorkMainPage activity;
	private final boolean isFromTop;
	private final ListLoader sender;

	CommentsResponseHandler(WorkMainPage activity, boolean isFromTop, ListLoader sender) {
		this.activity = activity;
		this.isFromTop = isFromTop;
		this.sender = sender;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					List<Work.WorkComment> list = new Gson().fromJson(
							new JSONObject(response).getString("comments"),
							new TypeToken<List<Work.WorkComment>>() {}.getType());
					// A page shorter than pageSize is taken as the last one: with pageSize 10, 7
					// comments turn load-more off, while 10 keep it on.
					activity.listView.setPullLoadEnable(list.size() >= activity.pageSize);
					// After these two steps commentsCache holds exactly this page, whatever an
					// earlier response left in it.
					activity.commentsCache.clear();
					activity.commentsCache.addAll(list);
					// The cache is filled before update, so the callback sees the new page.
					sender.callback.update();
				} catch (Exception e) {
					e.printStackTrace();
					// Either flag may be the one that is set; clearing both lets PullListView
					// start a new refresh or load, which it refuses while a flag stays set.
					activity.listView.stopRefresh();
					activity.listView.stopLoadMore();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}
}
