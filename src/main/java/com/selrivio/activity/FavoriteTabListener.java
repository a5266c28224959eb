package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

//刷新和加载更多时调用
class FavoriteTabListener implements ActionListener {
	final SetFavorite outer;//外部类引用

	FavoriteTabListener(SetFavorite favorite) {
		outer = favorite;
	}

	@Override
	public void onRefresh() {
		// Both gestures reuse the activity's prebuilt request objects through eventBus.
		outer.eventBus.execute(outer.refreshState);//执行刷新动作
	}

	@Override
	public void onLoadMore() {
		outer.eventBus.execute(outer.loadMoreState);//执行加载更多操作
	}
}
