/*
 * Load-more runs in three steps that share BeautyInfo's fields. load() puts in an empty cache for
 * the current tab and posts run(). run() asks for the next page, and update() moves the cache into
 * the shown items. currentTab 0, 1 and 2 select works, photos and topics. Any other value loads
 * nothing, and update() only stops load-more.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

/**
 * Pull-up load-more for BeautyInfo's current tab: a fresh buffer, the next page asked for on the
 * UI thread, then the buffer appended to the tab's items.
 */
class TabLoadMoreLoader extends ListLoadCallback implements Runnable {

	final BeautyInfo owner;

	TabLoadMoreLoader(BeautyInfo owner) {
		this.owner = owner;
	}

	@Override
	public void load() {
		switch (owner.currentTab) {
		case 0:
			owner.productCache = new ArrayList<>();
			break;
		case 1:
			owner.portraitCache = new ArrayList<>();
			break;
		case 2:
			owner.topicBuffer = new ArrayList<>();
			break;
		}
		owner.handler.post(this);
	}

	@Override
	public void run() {
		switch (owner.currentTab) {
		case 0:
			// The offset is the count already held. With 20 works loaded, the request starts at
			// 20.
			owner.loadWorks(owner.works.size(), owner.loadMoreHandler, false);
			break;
		case 1:
			owner.loadPhotos(owner.photos.size(), owner.loadMoreHandler, false);
			break;
		case 2:
			owner.loadTopics(owner.topics.size(), owner.star.id, owner.loadMoreHandler, false);
			break;
		}
	}

	@Override
	public void update() {
		switch (owner.currentTab) {
		case 0:
			owner.productItems.addAll(owner.productCache);
			// Clearing the cache after appending keeps a second update() from adding the same
			// items twice.
			owner.productCache.clear();
			owner.productAdapter.notifyDataSetChanged();
			break;
		case 1:
			owner.portraitItems.addAll(owner.portraitCache);
			owner.portraitCache.clear();
			owner.portraitAdapter.notifyDataSetChanged();
			break;
		case 2:
			owner.topics.addAll(owner.topicBuffer);
			owner.topicBuffer.clear();
			owner.hotTopicAdapter.notifyDataSetChanged();
			break;
		}
		// This runs for every tab value, so the footer stops even when no case matched.
		owner.listView.stopLoadMore();
	}
}
