/*
 * Reloads the first page of the current BeautyInfo tab. load waits 500 ms, resets that tab's skip
 * counter and staging cache, and posts the matching load task to the owner's handler. update
 * replaces the tab's visible items with the staged ones, notifies the adapter, empties the cache
 * and stops the refresh.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

class TabLoader extends ListLoadCallback {

	TabLoader(BeautyInfo beautyInfo) {
		owner = beautyInfo;
	}

	final BeautyInfo owner;

	@Override
	public void load() {
		try {

			// Blocks the thread that load runs on for half a second before anything is posted.
			Thread.sleep(500);
			// A currentTab other than 0, 1 or 2 posts nothing.
			switch (owner.currentTab) {
			case 0:
				owner.photosSkip = 0;
				owner.productCache = new ArrayList<>();
				owner.handler.post(new FirstTabLoadTask(this));
				break;
			case 1:
				owner.topicsSkip = 0;
				owner.portraitCache = new ArrayList<>();
				owner.handler.post(new SecondTabLoadTask(this));
				break;
			case 2:
				owner.worksSkip = 0;
				owner.topicBuffer = new ArrayList<>();
				owner.handler.post(new ThirdTabLoadTask(this));
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update() {
		owner.removeProgressDialog();
		switch (owner.currentTab) {
		case 0:
			owner.productItems.clear();
			if (owner.productCache != null && owner.productCache.size() > 0) {
				owner.productItems.addAll(owner.productCache);
				owner.productCache.clear();
			}
			owner.productAdapter.notifyDataSetChanged();

			break;
		case 1:
			owner.portraitItems.clear();
			if (owner.portraitCache != null && owner.portraitCache.size() > 0) {
				owner.portraitItems.addAll(owner.portraitCache);
				owner.portraitCache.clear();
			}
			owner.portraitAdapter.notifyDataSetChanged();
			break;
		case 2:
			owner.topics.clear();
			owner.topicBuffer.size();
			owner.topics.addAll(owner.topicBuffer);
			owner.hotTopicAdapter.notifyDataSetChanged();
			owner.topicBuffer.clear();
			break;
		}
		owner.listView.stopRefresh();
	}

}
