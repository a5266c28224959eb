/*
 * Applies a successful follow toggle to the local Follow entry and then refreshes the attention
 * list so the row redraws.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.user.Follow;

class AttentionFollowResultHandler extends ResponseHandler {
    final AttentionFollowHandler handler;
    private final Follow follow;

    AttentionFollowResultHandler(AttentionFollowHandler handler, Follow follow) {
        this.handler = handler;
        this.follow = follow;
    }

    @Override
    public void deal(String arg0) {
        try {

            // The flag is read before it is flipped: a followed entry becomes unfollowed and shows
            // fans_9, and an unfollowed one becomes followed and shows fans_8.
            if (follow.isFollowed) {
                follow.isFollowed = false;
                handler.attention.showToast(R.string.fans_9);
                handler.attention.followAdapter.notifyDataSetChanged();
            } else {
                follow.isFollowed = true;
                handler.attention.followAdapter.notifyDataSetChanged();
                handler.attention.showToast(R.string.fans_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
