/*
 * Loads the next page of likes. load advances offset and posts LikedMoreRunnable with a new
 * loadedFavors buffer, and update appends the buffer and refreshes the count.
 */
package com.selrivio.activity;

import java.util.ArrayList;

//加载更多
class LikedMoreTask extends com.selrivio.net.loader.ListLoadCallback {
	final SetLiked outer;//外部类引用

	LikedMoreTask(SetLiked liked) {
		outer = liked;
	}

	@Override
	public void update() {
		if (outer.loadedFavors != null && outer.loadedFavors.size() > 0) {
			outer.favors.addAll(outer.loadedFavors);
			outer.adapter.notifyDataSetChanged();
			outer.loadedFavors.clear();
		}
		outer.listView.stopLoadMore();
		outer.infoText.setText(outer.countPrefix + outer.favors.size()
				+ outer.countSuffix);
	}

	@Override
	public void load() {
		try {
			outer.offset++;
			outer.loadedFavors = new ArrayList<>();
			outer.handler.post(new LikedMoreRunnable(this));
		} catch (Exception exception) {
			// If posting throws, offset is stepped back so the next attempt asks for the same
			// page, e.g. 2 → 3 → 2.
			outer.offset--;
			outer.loadedFavors.clear();
			outer.showToastInThread(exception.getMessage());
			exception.printStackTrace();
		}
	}
}
