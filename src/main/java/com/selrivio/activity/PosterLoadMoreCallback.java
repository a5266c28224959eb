/*
 * Appends more posts to the reply list. load() resets posterCache and posts a task that calls
 * loadReplies with the reply loader, and onLoaded() moves the cache onto posters.
 */
package com.selrivio.activity;

import com.selrivio.net.loader.ListLoadCallback;

import java.util.ArrayList;

final class PosterLoadMoreCallback extends ListLoadCallback
{
	final MyTopic activity;

	@Override
	public void onLoaded()
	{
		if (this.activity.posterCache != null && this.activity.posterCache.size() > 0)
		{
			this.activity.posters.addAll(this.activity.posterCache);
			this.activity.replyListAdapter.notifyDataSetChanged();
			this.activity.posterCache.clear();
		}
		this.activity.replyListView.stopLoadMore();
	}

	@Override
	public void load()
	{
		try
		{
			activity.posterCache = new ArrayList<>();
			activity.handler.post(new PosterLoadMoreTask(this));
		} catch (Exception e){
			// If posting fails, the fresh cache is emptied and the message is shown as a toast.
			activity.posterCache.clear();
			activity.showToastInThread(e.getMessage());
			e.printStackTrace();
		}
	}

	PosterLoadMoreCallback(MyTopic activity)
	{
		super();
		this.activity = activity;
	}
}
