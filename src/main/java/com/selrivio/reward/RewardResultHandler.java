/*
 * Finishes a successful reward from RewardDialog: shows a toast, closes the dialog and its
 * progress indicator, then clears the cached poster list for the dialog's cacheKey.
 */
package com.selrivio.reward;

import com.selrivio.R;
import com.selrivio.cache.PosterCache;
import com.selrivio.model.topic.Poster;
import com.selrivio.callback.ResponseHandler;

import java.util.ArrayList;

class RewardResultHandler extends ResponseHandler {
	final RewardCallback parent;

	RewardResultHandler(RewardCallback parent) {
		this.parent = parent;
	}

	@Override
	public void deal(String content) {
		try {
			parent.dialog.activity.showToast(R.string.text_wealth_10);
			parent.dialog.dialog.cancel();
			parent.dialog.activity.removeProgressDialog();
			// 更新缓存
			ArrayList<Poster> posters = PosterCache.getPosters(parent.dialog.cacheKey);
			if (posters != null && posters.size() > 0) {
				posters.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
