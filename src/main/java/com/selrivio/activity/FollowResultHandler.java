/*
 * Applies a successful follow request locally: it toggles the user's is_following flag, refreshes
 * the like adapter so the row redraws, and shows the matching message.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.model.user.User;
import com.selrivio.callback.ResponseHandler;

final class FollowResultHandler extends ResponseHandler
{

	final FollowResponseHandler handler;
	private final User user;

	FollowResultHandler(FollowResponseHandler handler, User user)
	{
		super();
		this.handler = handler;
		this.user = user;
	}

	@Override
	public void deal(String response)
	{
		try
		{
			// A user who was followed becomes unfollowed and gets the fans_9 text; any other user
			// becomes followed and gets fans_8.
			if (this.user.is_following)
			{
				this.user.is_following = false;
				handler.activity.showToast(R.string.fans_9);
				handler.activity.likeAdapter.notifyDataSetChanged();
			}
			else
			{
				this.user.is_following = true;
				this.handler.activity.likeAdapter.notifyDataSetChanged();
				this.handler.activity.showToast(R.string.fans_8);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
