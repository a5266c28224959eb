/*
 * Runs on the activity's handler and asks SetFavorite to load favors with loadMoreState and false,
 * so existing items are kept.
 */
package com.selrivio.activity;

//加载更多收藏请求
class FavoriteMoreRunnable implements Runnable {
	final FavoriteMoreCallback outer;//外部类引用

	FavoriteMoreRunnable(FavoriteMoreCallback favoritemorecallback) {
		outer = favoritemorecallback;
	}

	@Override
	public void run() {
		outer.outer.loadFavors(outer.outer.loadMoreState, false);
	}
}
