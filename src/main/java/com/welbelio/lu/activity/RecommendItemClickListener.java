/*
 * Joins a recommended group when its item is tapped by posting its id to /group/join. Once
 * ResponseDispatcher passes the answer, the group joins HomeViewPager's groups, the list, pager
 * and tab indicator are told of the change, and the recommendations are asked for again. A failure
 * only shows the error text.
 */
package com.welbelio.lu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Group;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.http.RequestParams;

/**
 * HomeViewPager's recommended groups: a tap joins the group; once joined it gets a page of its own
 * and the recommendations are asked for again.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final HomeViewPager activity;

	RecommendItemClickListener(HomeViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes recommendGroups directly, so the adapter must show that list
		// in the same order. The group is final so the callbacks below can still use it after the
		// click returns.
		final Group group = activity.recommendGroups.get(position);
		RequestParams params = new RequestParams();
		params.put("group_id", group.id);
		activity.apiClient.post(ApiConfig.API_BASE_URL + "/group/join", params, new HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
					@Override
					public void deal(String response) {
						activity.groups.add(group);
						activity.groupAdapter.notifyDataSetChanged();
						// The pager and the tab indicator are notified as well, so the joined
						// group shows up as a page with its own tab.
						activity.pagerAdapter.notifyDataSetChanged();
						activity.tabIndicator.notifyDataSetChanged();
						// Asking again lets the recommendations change now that this group has
						// been joined.
						activity.reloadRecommendedGroups();
					}
				});
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				activity.showToast(error.getMessage());
			}
		});
	}
}
