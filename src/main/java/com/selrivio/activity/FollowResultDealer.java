/*
 * After a follow request succeeds, shows fans_8 when following or fans_9 when unfollowing. It then
 * stores the new state in chatUser.is_following and swaps the btn_follow background. Any
 * exception, such as one from a null chatUser, is printed and the remaining steps are skipped.
 */
package com.selrivio.activity;

import android.widget.Button;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

class FollowResultDealer extends ResponseHandler {
	final  FollowRequestHandler requestHandler;

	private final boolean follow;

	FollowResultDealer(
			 FollowRequestHandler requestHandler,
			boolean follow) {
		this.requestHandler = requestHandler;
		this.follow = follow;
	}

	@Override
	public void deal(String response) {
		try {
			requestHandler.conversations
					.showToast(follow ? requestHandler.conversations
							.getString(R.string.fans_8) : requestHandler.conversations
							.getString(R.string.fans_9));
			Button btnFollow = (Button) requestHandler.conversations
					.findViewById(R.id.btn_follow);
			// Night mode with follow uses conversation_followed_night, and night unfollow uses
			// conversation_follow_night. Otherwise follow uses conversation_followed and unfollow
			// uses conversation_follow.
			if (MyLettersConversations.isNightMode) {
				if (follow) {
					requestHandler.conversations.chatUser.is_following = true;
					btnFollow
							.setBackgroundResource(R.drawable.conversation_followed_night);
				} else {
					requestHandler.conversations.chatUser.is_following = false;
					btnFollow
							.setBackgroundResource(R.drawable.conversation_follow_night);
				}
			} else if (follow) {
				requestHandler.conversations.chatUser.is_following = true;
				btnFollow.setBackgroundResource(R.drawable.conversation_followed);
			} else {
				requestHandler.conversations.chatUser.is_following = false;
				btnFollow.setBackgroundResource(R.drawable.conversation_follow);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
