/*
 * Parses one page of topics for the person-center list. It sets load-more from the page size,
 * clears the shown list on refresh, stages the parsed topics in the owner's topics list and calls
 * the loader callback's update to merge them. An exception skips update entirely, leaving the
 * staged list as it was.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.loader.ListLoader;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class TopicListParser2 extends ResponseHandler {
	private final boolean refresh;
	private final ListLoader loader;
	final TopicListResponseHandler3 owner;
	
	TopicListParser2(TopicListResponseHandler3 owner2, boolean flag,
			ListLoader listloader) {
		owner = owner2;
		refresh = flag;
		loader = listloader;
	}

	@Override
	public void deal(String s) {
		try {
			Gson gson = new Gson();
			Type type = (new TopicListTypeToken4(this)).getType();
			JSONArray jsonarray = (new JSONObject(s)).getJSONArray("topics");
			// A short page marks the end: with pageSize 10, 7 topics disable load-more, while
			// exactly 10 leave it enabled for another request.
			if (jsonarray.length() < owner.owner.pageSize)
				owner.owner.listView.setPullLoadEnable(false);
			else
				owner.owner.listView.setPullLoadEnable(true);
			// Refresh empties the shown list here. New topics are staged in topics and merged by
			// update.
			if (refresh)
				owner.owner.topicList.clear();
			for (int i = 0; i < jsonarray.length(); i++) {
				Topic topic = (Topic) gson.fromJson(jsonarray.getString(i),
						type);
				// Every topic gets the same creator, owner.user, so the status check below either
				// keeps the whole page or drops all of it. A null status throws, and the catch
				// then skips update.
				topic.creator = owner.owner.user;
				if (!topic.creator.status.equals("2"))
					owner.owner.topics.add(topic);
			}

			loader.callback.update();
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
