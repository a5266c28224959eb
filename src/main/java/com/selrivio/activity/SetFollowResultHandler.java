/*
 * After a successful request, toasts fans_8 when following is true or fans_9 when it is false,
 * then copies following into SetConversation.user.is_following; the body is not read.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

class SetFollowResultHandler extends ResponseHandler {

	final SetFollowCallback followCallback;
	private final boolean following;
	
	SetFollowResultHandler(SetFollowCallback followCallback, boolean following) {
		this.followCallback = followCallback;
		this.following = following;
	}
	
	@Override
	public void deal(String responseString) {
		try {
			followCallback.setConversation.showToast(following ? followCallback.setConversation.getString(R.string.fans_8) :
				followCallback.setConversation.getString(R.string.fans_9));
			if (following) {
				// A null user throws here after the toast, and the catch below swallows it.
				followCallback.setConversation.user.is_following = true;
			} else {
				followCallback.setConversation.user.is_following = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
