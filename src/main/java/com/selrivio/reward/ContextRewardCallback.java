/*
 * Handles the reply to a reward post that RewardHelper started from any Context. A progress dialog
 * is shown and removed only when the context is a YlActivity, and a successful reply goes through
 * ResponseDispatcher to ContextRewardResultHandler along with the cache key.
 */
package com.selrivio.reward;

import android.content.Context;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.view.YlActivity;

class ContextRewardCallback extends HttpResponseHandler {
	private final Context context;
	private final String cacheKey;

	ContextRewardCallback(Context context, String cacheKey) {
		this.context = context;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleContextResponse(statusCode,
				content, context, new ContextRewardResultHandler(this, context, cacheKey));
	}

	@Override
	public void onStart() {
		if (context instanceof YlActivity) {
			((YlActivity)context).showProgressDialog();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// The dialog is removed on failure as well as in onFinish.
		if (context instanceof YlActivity) {
			((YlActivity)context).removeProgressDialog();
		}
	}

	@Override
	public void onFinish() {
		if (context instanceof YlActivity) {
			((YlActivity)context).removeProgressDialog();
		}
	}
}
