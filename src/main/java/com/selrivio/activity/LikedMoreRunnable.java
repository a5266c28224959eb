/*
 * Runs on the activity's handler and asks SetLiked to load likes with loadMoreRequest and false.
 */
package com.selrivio.activity;

//加载更多请求
class LikedMoreRunnable implements Runnable {
	final LikedMoreTask outer;//外部类引用

	LikedMoreRunnable(LikedMoreTask likedmoretask) {
		outer = likedmoretask;
	}

	@Override
	public void run() {
		outer.outer.loadFavors(outer.outer.loadMoreRequest, false);
	}
}
