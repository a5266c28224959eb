/*
 * Flips the row's is_reverse_following flag after a successful follow request and redraws the
 * reward list; the response body is not read.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.user.Follow;

class RewardFollowResultHandler extends ResponseHandler {

	final RewardFollowCallback followCallback;
	private final Follow follow;
	
	RewardFollowResultHandler(RewardFollowCallback followCallback, Follow follow) {
		this.followCallback = followCallback;
		this.follow = follow;
	}
	
	@Override
	public void deal(String responseString) {
		try {
			// If the flag was true, this toasts fans_9 and sets it false; if it was false, it sets
			// it true and toasts fans_8. Both paths refresh the adapter so the row shows the new
			// state.
			if (follow.is_reverse_following) {
				followCallback.rewardActivity.showToast(followCallback.rewardActivity.getString(R.string.fans_9));
				follow.is_reverse_following = false;
				followCallback.rewardActivity.adapter.notifyDataSetChanged();
			} else {
				follow.is_reverse_following = true;
				followCallback.rewardActivity.showToast(followCallback.rewardActivity.getString(R.string.fans_8));
				followCallback.rewardActivity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
