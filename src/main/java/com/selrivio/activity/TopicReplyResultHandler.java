/*
 * Parses a page of posts from the "posts" array into replyCache, then calls the loader's
 * onLoaded() so the refresh or load-more callback merges them into replies.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Poster;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

final class TopicReplyResultHandler extends ResponseHandler
{
	final TopicReplyResponseHandler handler;
	private final ListLoader callback;

	TopicReplyResultHandler(TopicReplyResponseHandler handler, ListLoader callback)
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
			Type type = new TopicReplyTypeToken(this).getType();
			JSONArray postArray = (new JSONObject(response)).getJSONArray("posts");
			// With pageSize 20, a 15-post page disables pull-to-load and a full 20-post page
			// enables it.
			if (postArray.length() < handler.activity.pageSize)
			{
				handler.activity.replyListView.setPullLoadEnable(false);
			} else
			{
				handler.activity.replyListView.setPullLoadEnable(true);
			}

			for (int i = 0; i < postArray.length(); ++i)
			{
				Poster poster = gson.fromJson(postArray.getString(i), type);
				if (poster.topic != null)
				{
					// Posts that carry a topic are marked as not being the first entry.
					poster.topic.isFirst = false;
				}

				// A post is kept when it has no topic, no creator, or a creator status other than
				// "2". Calling equals on the constant also handles a null status.
				if (poster.topic == null || poster.topic.creator == null
						|| !"2".equals(poster.topic.creator.status))
				{
					handler.activity.replyCache.add(poster);
				}
			}

			this.callback.callback.onLoaded();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
