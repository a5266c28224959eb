/*
 * Loads the next page of favorites. load posts FavoriteMoreRunnable after creating a new
 * pendingFavors buffer, and update appends that buffer to favors without clearing them.
 */
package com.selrivio.activity;

import java.util.ArrayList;

//加载更多时的数据处理
class FavoriteMoreCallback extends
		com.selrivio.net.loader.ListLoadCallback {
	final SetFavorite outer;//外部类引用

	FavoriteMoreCallback(SetFavorite favorite) {
		outer = favorite;
	}

	@Override
	public void update() {
		// An empty page leaves favors and the adapter untouched, but the load-more indicator is
		// still stopped.
		if (outer.pendingFavors != null&& outer.pendingFavors.size() > 0) {
			outer.favors.addAll(outer.pendingFavors);// 将数据添加至集合
			outer.adapter.notifyDataSetChanged();// 通知数据改变
			outer.pendingFavors.clear();// 清空加载数据集合
		}
		outer.listView.stopLoadMore();// 关闭加载更多刷新
	}

	@Override
	public void load() {
		try {
			outer.pendingFavors = new ArrayList<>();
			outer.handler.post(new FavoriteMoreRunnable(this));
		} catch (Exception exception) {
			outer.pendingFavors.clear();
			outer.showToastInThread(exception.getMessage());// 显示错误信息
			exception.printStackTrace();
		}
	}

}
