/*
 * Parses one /group/topics response into Topic objects and passes them to TopicListFragment.show;
 * first tells show whether the page replaces or extends the list. onFinish ends both pull
 * gestures.
 */
package com.welbelio.lu.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONObject;

import java.util.List;

/**
 * A page of /group/topics for TopicListFragment.
 */
class TopicPageResponse extends HttpResponseHandler {

	final TopicListFragment fragment;
	private final boolean first;

	TopicPageResponse(TopicListFragment fragment, boolean first) {
		this.fragment = fragment;
		this.first = first;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// A fragment that is no longer attached has no activity, so the response is dropped before
		// it can touch any views.
		if (fragment.getActivity() == null) {
			return;
		}
		ResponseDispatcher.handleContextResponse(statusCode, content, fragment.getActivity(), new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					List<Topic> page = new Gson().fromJson(new JSONObject(response).getString("topics"),
							new TypeToken<List<Topic>>() {}.getType());
					// A parse failure is only logged, and the list stays as it was.
					fragment.show(page, first);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onFinish() {
		// listView is null until onCreateView has run.
		if (fragment.listView != null) {
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
		}
	}
}
