/*
 * Reports the result of a favourite toggle: true shows 收藏成功 and sets isFavored, and false shows
 * 取消收藏成功 and clears it.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class FavoriteResponseHandler extends ResponseHandler {

	FavoriteResponseHandler(FavoriteCallback favoriteCallback, boolean f) {
		owner = favoriteCallback;
		refresh = f;
	}

	final FavoriteCallback owner;
	private final boolean refresh;

	@Override
	public void deal(String result) {
		try {
			// The body is parsed only as a check. If it is not valid JSON, no toast is shown and
			// isFavored stays unchanged.
			JSONObject jsonStrObj = new JSONObject(result);
			if (refresh) {
				owner.owner.showToast("收藏成功");
				owner.owner.isFavored = true;
			} else {
				owner.owner.showToast("取消收藏成功");
				owner.owner.isFavored = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
