/*
 * Parses a page of VideoInfo comments from the "comments" field of the success body, stores it in
 * pageComments and calls update on the requesting ListLoader's callback. The page's size decides
 * whether the list may keep loading more. On a parse error or a failed request, both pull flags of
 * the list are cleared.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.topic.Comment;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of /star/work_comments for VideoInfo: the comments go to pageComments, then the request
 * that asked for them is told they have arrived.
 */
class CommentsResponseCallback extends HttpResponseHandler {

	final VideoInfo activity;
	private final boolean isFirstPage;
	private final ListLoader holder;

	CommentsResponseCallback(VideoInfo activity, boolean isFirstPage, ListLoader holder) {
		this.activity = activity;
		this.isFirstPage = isFirstPage;
		this.holder = holder;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					// The "comments" value is read as a JSON string and then given to Gson; the
					// anonymous TypeToken keeps the List<Comment> element type at runtime.
					List<Comment> list = new Gson().fromJson(new JSONObject(response).getString("comments"),
							new TypeToken<List<Comment>>() {}.getType());
					// With pageSize 20, 20 comments keep load-more on, while 12 switch it off, so
					// PullListView's startLoadMore no longer calls onLoadMore.
					activity.commentList.setPullLoadEnable(list.size() >= activity.pageSize);
					// pageComments must be set before update, because
					// FirstCommentLoadListener.update copies it into comments.
					activity.pageComments = list;
					holder.callback.update();
				} catch (Exception e) {
					e.printStackTrace();
					// Both flags are cleared because the handler does not know which gesture
					// started the request; PullListView refuses a new refresh or load while its
					// flag stays set.
					activity.commentList.stopRefresh();
					activity.commentList.stopLoadMore();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.commentList.stopRefresh();
		activity.commentList.stopLoadMore();
	}
}
