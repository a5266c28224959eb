/*
 * Flips the is_reverse_following flag of the Follow entry after a successful toggle and redraws
 * the fans list.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.user.Follow;

class FansFollowResultHandler extends ResponseHandler {
	final FansFollowHandler handler;
	private final Follow follow;

	FansFollowResultHandler(FansFollowHandler handler, Follow follow) {
		this.handler = handler;
		this.follow = follow;
	}

	@Override
	public void deal(String arg0) {
		try {
			// The flag is read before the flip: true becomes false and shows fans_9, and false
			// becomes true and shows fans_8. Exceptions are printed and swallowed.
			if (follow.is_reverse_following) {
				handler.fans.showToast(handler.fans.getString(R.string.fans_9));
				follow.is_reverse_following = false;
				handler.fans.adapter.notifyDataSetChanged();
			} else {
				follow.is_reverse_following = true;
				handler.fans.showToast(handler.fans.getString(R.string.fans_8));
				handler.fans.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
