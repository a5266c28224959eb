/*
 * Parses a search response body: each element of its "hits" array becomes a Hit, and hits of type
 * "good" have their "object" parsed as Goods and appended to the activity's goodsList. It also
 * sets whether the list may load more, optionally clears searchResults, sets the empty-state image
 * and text, and then calls onLoaded on the ListLoader's callback.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.model.Goods;
import com.selrivio.model.Hit;
import com.selrivio.model.topic.AdObject;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultParser extends ResponseHandler {
	final SearchResponseHandler2 handler;
	private final ListLoader callback;
	private final boolean clearExisting;

	SearchResultParser(SearchResponseHandler2 handler,
			boolean clearExisting, ListLoader callback) {
		this.handler = handler;
		this.clearExisting = clearExisting;
		this.callback = callback;
	}

	public void deal(String content) {
		try {
			Gson gson = new Gson();
			Type goodsType = new GoodsTypeToken4(this).getType();
			Type hitType = new HitTypeToken2(this).getType();
			JSONArray hits = new JSONObject(content)
					.getJSONArray("hits");
			// A full page keeps pull-to-load on; with pageSize 20, 20 hits enable it and 13 hits
			// disable it.
			if (hits.length() == this.handler.searchActivity.pageSize) {
				this.handler.searchActivity.listView.setPullLoadEnable(true);
			} else {
				this.handler.searchActivity.listView.setPullLoadEnable(false);
			}
			if (this.clearExisting) {
				this.handler.searchActivity.searchResults.clear();
			}
			int i = 0;
			while (true) {
				// The empty-state image and text are set after the loop even when goods were
				// found; SearchRefreshCallback.onLoaded decides their visibility.
				if (i >= hits.length()) {
					this.handler.searchActivity.backgroundImage
							.setBackgroundResource(R.drawable.bg_lu_no_star);
					this.handler.searchActivity.backgroundText
							.setText(this.handler.searchActivity.getResources()
									.getString(
											R.string.text_shopping_search_none));
					callback.callback.onLoaded();
					break;
				}
				JSONObject hitObject = hits.getJSONObject(i);
				Hit hit = (Hit) gson.fromJson(
						hits.getString(i), hitType);
				// Hits of any other type are parsed but not added.
				if (hit.type.equals("good")) {
					hit.object_no = ((AdObject) gson.fromJson(
							hitObject.getString("object"), goodsType));
					Goods goods = (Goods) hit.object_no;
					this.handler.searchActivity.goodsList.add(goods);
				}
				i++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
