/*
 * Runs on the activity's handler and asks SetFavorite to load favors with refreshState and true,
 * the refresh flag.
 */
package com.selrivio.activity;

//收藏第一次请求
class FavoriteLoadRunnable implements Runnable {
	final FavoriteLoadCallback outer;//外部类引用

	FavoriteLoadRunnable(FavoriteLoadCallback favoriteloadcallback) {
		outer = favoriteloadcallback;
	}

	@Override
	public void run() {
		outer.outer.loadFavors(outer.outer.refreshState, true);
	}
}
