package com.welbelio.lu.activity;

import com.selrivio.net.loader.ListLoadCallback;

/**
 * GroupViewPager's refresh: the banner, the headlines and the user, group and star
 * recommendations are asked for again; each answer redraws its own section.
 */
class RefreshCallback extends ListLoadCallback {

	final GroupViewPager activity;

	RefreshCallback(GroupViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void load() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.requestBannerRecommends();
				activity.requestHeadlines();
				activity.loadRecommends("hot_user");
				activity.loadRecommends("hot_group");
				activity.loadRecommends("hot_star");
				onLoaded();
			}
		});
	}

	@Override
	public void update() {
		activity.listView.stopRefresh();
	}
}
