package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;

/**
 * Answer of ChooseGroups.loadHotGroups (/recommend/list?type=hot_group). The screen keeps no
 * hot-group list, so only a failure is shown.
 */
class HotGroupCallback extends HttpResponseHandler {

	final ChooseGroups groups;

	HotGroupCallback(ChooseGroups groups) {
		this.groups = groups;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		groups.showToast(error.getMessage());
	}
}
