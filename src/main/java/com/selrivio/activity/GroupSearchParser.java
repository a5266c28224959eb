/*
 * Parses a search response into GroupSearch. Each entry of hits becomes a Hit whose object is read
 * as a Group, and each also adds a title row to results for the list adapter. It then stops the
 * refresh header and calls the loader callback's update, which moves the rows into view.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.model.Hit;
import com.selrivio.model.topic.Group;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupSearchParser extends ResponseHandler {

	private final boolean refresh;
	private final ListLoader callback;
	final GroupSearchResponseHandler owner;

	GroupSearchParser(GroupSearchResponseHandler owner, boolean refresh,
			ListLoader callback) {
		this.owner = owner;
		this.refresh = refresh;
		this.callback = callback;
	}

	@Override
	public void deal(String response) {

		try {

			final Gson gson = new Gson();
			final Type type = new SearchGroupTypeToken(this).getType();
			final Type type2 = new SearchHitTypeToken(this).getType();

			JSONArray groupReturnedArray = new JSONObject(response)
					.getJSONArray("hits");
			// A full page means more may follow. For example, with pageSize 20, a response of 20
			// hits turns pull-to-load on and one of 19 turns it off.
			if (groupReturnedArray.length() == owner.search.pageSize) {
				owner.search.listView.setPullLoadEnable(true);
			} else {
				owner.search.listView.setPullLoadEnable(false);
			}

			// A refresh starts the hit list from scratch. A load-more keeps earlier hits, because
			// their count is the offset for the next page.
			if (refresh) {
				owner.search.hits.clear();
			}

			owner.search.results.clear();

			for (int i = 0; i < groupReturnedArray.length(); i++) {
				JSONObject temp = groupReturnedArray.getJSONObject(i);

				Hit hit = gson.fromJson(groupReturnedArray.getString(i), type2);

				hit.object_no = gson.fromJson(temp.getString("object"), type);

				Group group = (Group) hit.object_no;

				Map<String, Object> item = new HashMap<String, Object>();
				item.put("title", "type_g" + group.title);

				owner.search.results.add(item);
				owner.search.hits.add(hit);
			}

			// The empty-state image and text are set on every response; the refresh callback
			// decides whether they are shown.
			owner.search.bgImage.setBackgroundResource(R.drawable.bg_lu_no_star);
			owner.search.bgText.setText(owner.search.getResources().getString(
					R.string.text_group_search_none));

			owner.search.listView.stopRefresh();
			callback.callback.update();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
