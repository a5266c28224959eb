/*
 * Sends a reward for a post from any Context, without a dialog. It accepts only amounts 1, 2 or 5
 * and shows a toast otherwise. It posts post_id and amount to the reward endpoint with a
 * ContextRewardCallback, which clears the cached posters for cacheKey on success.
 */
package com.selrivio.reward;

import android.content.Context;
import android.widget.Toast;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;

public class RewardHelper {

	public static void sendReward(Context context, int sum, String postId
			, String cacheKey) {
		if (sum != 1 && sum != 2 && sum != 5) {
			 Toast.makeText(context, R.string.text_wealth_11, Toast.LENGTH_LONG).show();
			return;
		}

		RequestParams requestParams = new RequestParams();
		requestParams.put("post_id", postId);
		requestParams.put("amount", sum + "");
		String url = ApiConfig.API_BASE_URL + "/coin/reward_post";
		HttpClient2.getInstance(context).post(url, requestParams,
				new ContextRewardCallback(context, cacheKey));
	}
}
