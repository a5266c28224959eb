/*
 * Confirms a successful reward with a toast, removes the progress dialog, and empties the cached
 * poster list for the cache key.
 */
package com.selrivio.reward;

import android.content.Context;
import android.widget.Toast;

import com.selrivio.R;
import com.selrivio.cache.PosterCache;
import com.selrivio.model.topic.Poster;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.view.YlActivity;

import java.util.ArrayList;

class ContextRewardResultHandler extends ResponseHandler {
	final ContextRewardCallback parent;
	private final Context context;
	private final String cacheKey;

	ContextRewardResultHandler(ContextRewardCallback parent, Context context, String cacheKey) {
		this.parent = parent;
		this.context = context;
		this.cacheKey = cacheKey;
	}

	@Override
	public void deal(String content) {
		try {
			Toast.makeText(context, R.string.text_wealth_10, Toast.LENGTH_LONG).show();
			if (context instanceof YlActivity) {
				((YlActivity)context).removeProgressDialog();
			}
			// 更新缓存
			ArrayList<Poster> posters = PosterCache.getPosters(cacheKey);
			if (posters != null && posters.size() > 0) {
				posters.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
