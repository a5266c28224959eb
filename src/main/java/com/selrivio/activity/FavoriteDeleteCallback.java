package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;

//删除收藏的回调
class FavoriteDeleteCallback extends HttpResponseHandler {
	final SetFavorite outer;//外部类引用

	FavoriteDeleteCallback(SetFavorite favorite) {
		outer = favorite;
	}

	/**
	 * The body is not parsed; any success removes the selected favors through removeSelectedLocally.
	 */
	@Override
	public void onSuccess(int i, String s) {
		//请求成功
		outer.removeSelectedLocally();
	}

	@Override
	public void onStart() {
		outer.showProgressDialog();
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		outer.showToast(throwable.getMessage());
		// On failure the dialog is removed here as well as in onFinish.
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		outer.removeProgressDialog();
	}

}
