/*
 * Receives the favorites list request for SetFavorite. It carries the refresh flag and the
 * ListLoader into a FavoriteResponseHandler2, which ResponseDispatcher runs on success.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//执行请求回调
class FavoriteRequestCallback extends HttpResponseHandler {
	final SetFavorite outer;//外部类引用
	private final com.selrivio.net.loader.ListLoader listener;// 监听器
	/**
	 * true for a refresh, which makes the response handler clear favors before filling
	 * pendingFavors.
	 */
	private final boolean refresh;// 刷新
	FavoriteRequestCallback(SetFavorite favorite, boolean flag,
			com.selrivio.net.loader.ListLoader listloader) {
		outer = favorite;
		refresh = flag;
		listener = listloader;
	}

	@Override
	public void onSuccess(int i, String s) {// 成功请求执行
		ResponseDispatcher.handleActivityResponse(i, s, outer,
				new FavoriteResponseHandler2(this, refresh, listener));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {// 请求失败
		outer.showToast(throwable.getMessage());
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		// Both list indicators are stopped because the same callback serves refresh and load-more
		// requests.
		outer.removeProgressDialog();// 关闭进度
		outer.listView.stopLoadMore();
		outer.listView.stopRefresh();
	}

}
