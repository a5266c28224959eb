/*
 * Loads one page of the user's joined groups into ChooseGroups. onSuccess lets ResponseDispatcher
 * check the response before deal parses it. The parsed page is shared with ChooseGroups through
 * pendingGroups, pageLimit and listView, and the ListLoader's callback then shows it. onFinish
 * stops refresh, load-more and the progress dialog without looking at the outcome.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.topic.Join;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Receives one page of /group/joined for ChooseGroups: the "joins" go to pendingGroups, a short
 * page turns load-more off, and the loader's update() shows them.
 */
class JoinedGroupCallback extends HttpResponseHandler {

	final ChooseGroups groups;
	private final ListLoader loader;

	JoinedGroupCallback(ChooseGroups groups, ListLoader loader) {
		this.groups = groups;
		this.loader = loader;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, groups, new ResponseHandler() {
			@Override
			public void deal(String str) {
				try {
					ArrayList<Join> joins = new Gson().fromJson(new JSONObject(str).getString("joins"),
							new TypeToken<ArrayList<Join>>() {}.getType());
					// A full page means more may follow. With pageLimit 20, 20 joins keep
					// load-more on and 19 turn it off.
					groups.listView.setPullLoadEnable(joins.size() >= groups.pageLimit);
					// pendingGroups is replaced rather than appended to, so it holds only this
					// page when update() runs.
					groups.pendingGroups.clear();
					groups.pendingGroups.addAll(joins);
					loader.callback.update();
				} catch (Exception e) {
					// A body that is not valid JSON, or one without "joins", is only logged. The
					// list and pendingGroups then keep their earlier state.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		groups.showToast(error.getMessage());
	}

	@Override
	public void onFinish() {
		groups.removeProgressDialog();
		groups.listView.stopRefresh();
		groups.listView.stopLoadMore();
	}
}
