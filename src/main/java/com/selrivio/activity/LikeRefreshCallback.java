/*
 * Reloads liked users from offset 0. load() resets userList and posts a refresh task, and
 * onLoaded() replaces likedUsers with userList and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class LikeRefreshCallback extends ListLoadCallback
{

	final PersonLike activity;

	LikeRefreshCallback(PersonLike activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		activity.removeProgressDialog();
		// The list is cleared before the cache check, so an empty page leaves no rows.
		activity.likedUsers.clear();
		if (activity.userList != null && activity.userList.size() > 0)
		{
			activity.likedUsers.addAll(activity.userList);
			activity.userList.clear();
		}
		activity.likeAdapter.notifyDataSetChanged();

		this.activity.listView.stopRefresh();

	}

	@Override
	public void load()
	{
		try
		{
			this.activity.userList = new ArrayList<>();
			this.activity.handler.post(new LikeRefreshTask(this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
