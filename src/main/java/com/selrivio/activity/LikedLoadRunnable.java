/*
 * Runs on the activity's handler and asks SetLiked to load likes with refreshRequest and true.
 */
package com.selrivio.activity;

//加载点赞
class LikedLoadRunnable implements Runnable {
	final LikedLoadTask outer;//外部类引用

	LikedLoadRunnable(LikedLoadTask likedloadtask) {
		outer = likedloadtask;
	}

	@Override
	public void run() {
		outer.outer.loadFavors(outer.outer.refreshRequest, true);
	}
}
