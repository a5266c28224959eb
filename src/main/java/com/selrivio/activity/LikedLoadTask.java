/*
 * Performs the first or refresh load of likes. load resets offset to 0, creates a new loadedFavors
 * buffer and posts LikedLoadRunnable. update replaces favors with the buffer and sets the count
 * label.
 */
package com.selrivio.activity;

import java.util.ArrayList;

//点赞第一次加载
class LikedLoadTask extends com.selrivio.net.loader.ListLoadCallback {
	final SetLiked outer;//外部类引用

	LikedLoadTask(SetLiked liked) {
		outer = liked;
	}

	@Override
	public void update() {
		outer.removeProgressDialog();
		outer.favors.clear();
		if (outer.loadedFavors != null && outer.loadedFavors.size() > 0) {
			outer.favors.addAll(outer.loadedFavors);
			outer.loadedFavors.clear();
		}
		outer.adapter.notifyDataSetChanged();
		outer.infoText.setText(outer.countPrefix + outer.favors.size()
				+ outer.countSuffix);
		// With no likes, the count text just set is replaced by hintText.
		if (outer.favors.size() == 0) {
			outer.infoText.setText(outer.hintText);
		}
		outer.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			outer.offset = 0;
			outer.loadedFavors = new ArrayList<>();
			outer.handler.post(new LikedLoadRunnable(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
