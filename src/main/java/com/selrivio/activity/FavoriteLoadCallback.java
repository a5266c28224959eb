/*
 * Performs the first or refresh load of favorites for SetFavorite. load swaps in a new
 * pendingFavors buffer and posts FavoriteLoadRunnable to the activity's handler. update later
 * replaces favors with the buffer's contents and toggles the empty view.
 */
package com.selrivio.activity;

import android.view.View;

import java.util.ArrayList;

/**收藏第一次加载数据*/
class FavoriteLoadCallback extends
		com.selrivio.net.loader.ListLoadCallback {
	final SetFavorite outer;//外部类引用

	FavoriteLoadCallback(SetFavorite favorite) {
		outer = favorite;
	}

	@Override
	public void update() {
		outer.removeProgressDialog();
		// favors is cleared even when the buffer is empty, so a refresh with no results empties
		// the list and shows emptyInfoView.
		outer.favors.clear();
		if (outer.pendingFavors != null && outer.pendingFavors.size() > 0) {
			outer.favors.addAll(outer.pendingFavors);
			outer.pendingFavors.clear();
		}
		outer.adapter.notifyDataSetChanged();
		if(outer.favors.size()==0){
			outer.emptyInfoView.setVisibility(View.VISIBLE);
		}else{
			outer.emptyInfoView.setVisibility(View.GONE);
		}
		outer.listView.stopRefresh();
	}

	@Override
	public void load() {
		try {
			// This is a fresh buffer for this load; the response handler fills it before
			// update copies it.
			outer.pendingFavors = new ArrayList<>();
			outer.handler.post(new FavoriteLoadRunnable(this));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
