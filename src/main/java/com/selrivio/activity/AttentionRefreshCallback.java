/*
 * Reloads followings from the start. load() resets followCache and posts a refresh task, and
 * onLoaded() replaces follows with the cached results and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class AttentionRefreshCallback extends ListLoadCallback
{
	final PersonalAttention activity;

	AttentionRefreshCallback(PersonalAttention activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		activity.removeProgressDialog();
		// follows is cleared before the cache check, so an empty result leaves the list empty
		// rather than keeping the old rows.
		activity.follows.clear();
		if (activity.followCache != null && activity.followCache.size() > 0)
		{
			activity.follows.addAll(activity.followCache);
			activity.followCache.clear();
		}
		activity.followAdapter.notifyDataSetChanged();
		activity.listView.stopRefresh();
	}

	@Override
	public void load()
	{
		try
		{
			activity.followCache = new ArrayList<>();
			activity.handler.post(new AttentionRefreshTask(this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
