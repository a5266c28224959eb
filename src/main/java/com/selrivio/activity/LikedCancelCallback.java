/*
 * Wraps the request that cancels likes on SetLiked. It shows and removes a progress dialog and
 * routes a success body to LikedCancelResponse.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//取消点赞回调
class LikedCancelCallback extends HttpResponseHandler {
	final SetLiked outer;//外部类引用

	LikedCancelCallback(SetLiked liked) {
		outer = liked;
	}

	@Override
	public void onSuccess(int i, String s) {
		//成功回调
		ResponseDispatcher.handleActivityResponse(i, s, outer, new LikedCancelResponse(this));
	}

	@Override
	public void onStart() {
		outer.showProgressDialog();
	}

	@Override
	public void onFailure(int i, String s, Throwable throwable) {
		outer.showToast(throwable.getMessage());
		outer.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		// The count label is rebuilt from favors after every outcome. After a failure it still
		// shows the unchanged count, e.g. prefix + 5 + suffix.
		outer.infoText.setText(outer.countPrefix + outer.favors.size()
				+ outer.countSuffix);
		outer.removeProgressDialog();
	}
}
