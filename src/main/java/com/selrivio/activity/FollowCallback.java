/*
 * Applies a successful follow or unfollow to the given User. It flips is_following, refreshes the
 * search activity's user adapter and shows the matching toast. The flag is toggled from its value
 * before the response arrived, so the request and this callback must share the same User object.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.user.User;

class FollowCallback extends ResponseHandler {

    final FollowListener listener;
    private final User user;

    FollowCallback(FollowListener listener, User user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void deal(String responseString) {
        try {
            // A user who is already followed becomes unfollowed and gets fans_9; otherwise the
            // user becomes followed and gets fans_8.
            if (user.is_following) {
                user.is_following = false;
                listener.activity.showToast(R.string.fans_9);
                listener.activity.userAdapter.notifyDataSetChanged();
            } else {
                user.is_following = true;
                listener.activity.userAdapter.notifyDataSetChanged();
                listener.activity.showToast(R.string.fans_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
