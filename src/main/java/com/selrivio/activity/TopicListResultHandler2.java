/*
 * Parses a page of topics from the "topics" array into topicCache, then calls the loader's
 * onLoaded() so the refresh or load-more callback merges them. Each topic gets the screen's user
 * as its creator and is marked as a first entry.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

final class TopicListResultHandler2 extends ResponseHandler
{
	final TopicListResponseHandler2 handler;
	private final ListLoader callback;

	TopicListResultHandler2(TopicListResponseHandler2 handler, ListLoader callback)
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
			Type type = (new TopicListTypeToken2(this)).getType();
			JSONArray topicArray = (new JSONObject(response)).getJSONArray("topics");
			// Page fullness decides pull-to-load. With topicPageSize 10, 7 topics disable it and
			// 10 enable it.
			if (topicArray.length() < this.handler.activity.topicPageSize)
			{
				this.handler.activity.topicListView.setPullLoadEnable(false);
			}
			else
			{
				this.handler.activity.topicListView.setPullLoadEnable(true);
			}

			for (int i = 0; i < topicArray.length(); ++i)
			{
				Topic topic = gson.fromJson(topicArray.getString(i), type);
				// The creator comes from the activity's user, so the status check below gives the
				// same result for every topic in the page.
				topic.creator = handler.activity.user;
				topic.isFirst = true;
				if (!topic.creator.status.equals("2"))
				{
					handler.activity.topicCache.add(topic);
				}
			}

			this.callback.callback.onLoaded();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
