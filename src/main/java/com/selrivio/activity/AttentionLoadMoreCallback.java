/*
 * Appends the next page of followings to the attention list. load() prepares an empty followCache
 * and posts a task that fetches from the current list size, and onLoaded() moves whatever arrived
 * in followCache onto the end of follows.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class AttentionLoadMoreCallback extends ListLoadCallback
{

	final PersonalAttention activity;

	AttentionLoadMoreCallback(PersonalAttention activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		if (this.activity.followCache != null && this.activity.followCache.size() > 0)
		{
			this.activity.follows.addAll(this.activity.followCache);
			this.activity.followAdapter.notifyDataSetChanged();
			this.activity.followCache.clear();
		}
		// The load-more indicator is stopped even when the page brought nothing.
		this.activity.listView.stopLoadMore();
	}

	@Override
	public void load()
	{
		try
		{
			activity.followCache = new ArrayList<>();
			activity.handler.post(new AttentionLoadMoreTask(this));
		}catch (Exception e){
			activity.followCache.clear();
			activity.showToastInThread(e.getMessage());
		}
	}
}
