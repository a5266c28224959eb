/*
 * Appends the next page of liked users. load() resets userList and posts a task that fetches from
 * the current likedUsers size, and onLoaded() moves userList onto likedUsers.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class LikeLoadMoreCallback extends ListLoadCallback
{

	final PersonLike activity;

	LikeLoadMoreCallback(PersonLike activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		if (this.activity.userList != null && this.activity.userList.size() > 0)
		{
			this.activity.likedUsers.addAll(this.activity.userList);
			this.activity.likeAdapter.notifyDataSetChanged();
			this.activity.userList.clear();
		}
		// The indicator is stopped even when the page was empty.
		this.activity.listView.stopLoadMore();
	}

	@Override
	public void load()
	{
		try
		{
			activity.userList = new ArrayList<>();
			activity.handler.post(new LikeLoadMoreTask(this));
		} catch (Exception e) {
			activity.userList.clear();
			activity.showToastInThread(e.getMessage());
		}
	}
}
