/*
 * Parses a page of posts from the "posts" array into posterCache, then calls the loader's
 * onLoaded() so the refresh or load-more callback merges the cache. onLoaded() is called on both
 * the success path and the exception path.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Poster;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

final class PosterListResultHandler extends ResponseHandler
{
	final PosterListResponseHandler handler;
	private final ListLoader callback;

	PosterListResultHandler(PosterListResponseHandler handler, ListLoader callback)
	{
		super();
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void deal(String response)
	{
		try
		{
			Gson gson = new Gson();
			Type type = new PosterListTypeToken2(this).getType();
			JSONArray postArray = (new JSONObject(response)).getJSONArray("posts");
			// A short page turns pull-to-load off. With replyPageSize 20, a 12-post page disables
			// it and a 20-post page enables it.
			if (postArray.length() < this.handler.activity.replyPageSize)
			{
				this.handler.activity.replyListView.setPullLoadEnable(false);
			}
			else
			{
				this.handler.activity.replyListView.setPullLoadEnable(true);
			}

			for (int i = 0; i < postArray.length(); ++i)
			{
				Poster poster = gson.fromJson(postArray.getString(i), type);
				if (poster.topic != null)
				{
					// Posts that carry a topic are marked as not being the first entry.
					poster.topic.isFirst = false;
				}
				// Posts whose topic creator has status "2" are skipped; posts without a topic are
				// always kept.
				if (poster.topic == null || !poster.topic.creator.status.equals("2"))
				{
					this.handler.activity.posterCache.add(poster);
				}
			}

			this.callback.callback.onLoaded();
		}catch (Exception e){
			e.printStackTrace();
			this.callback.callback.onLoaded();
		}
	}
}
