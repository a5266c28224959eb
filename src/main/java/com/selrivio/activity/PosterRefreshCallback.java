/*
 * Reloads posts from the start. load() resets posterCache and posts a refresh task, and onLoaded()
 * swaps posters for the cache and stops the refresh indicator.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class PosterRefreshCallback extends ListLoadCallback
{
	final MyTopic activity;

	PosterRefreshCallback(MyTopic activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoaded()
	{
		this.activity.removeProgressDialog();
		// posters is replaced only when the cache has items, so an empty result keeps the rows
		// already shown.
		if (this.activity.posterCache != null && this.activity.posterCache.size() > 0)
		{
			this.activity.posters.clear();
			this.activity.posters.addAll(this.activity.posterCache);
			this.activity.replyListAdapter.notifyDataSetChanged();
			this.activity.posterCache.clear();
		}
		this.activity.replyListView.stopRefresh();
	}

	@Override
	public void load()
	{
		try
		{
			activity.posterCache = new ArrayList<>();
			activity.handler.post(new PosterRefreshTask(this));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
