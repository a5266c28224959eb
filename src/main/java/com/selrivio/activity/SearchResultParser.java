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

/**
 * Turns the "hits" array of a search response into Goods in goodsList, then calls the loader's
 * onLoaded.
 */
class SearchResultParser extends ResponseHandler {
	final SearchResponseHandler2 handler;
	private final ListLoader callback;
	private final boolean clearExisting;

	SearchResultParser(SearchResponseHandler2 paramSearchResponseHandler2,
			boolean paramBoolean, ListLoader paramListLoader) {
		this.handler = paramSearchResponseHandler2;
		this.clearExisting = paramBoolean;
		this.callback = paramListLoader;
	}

	public void deal(String paramString) {
		try {
			Gson localGson = new Gson();
			Type localType1 = new GoodsTypeToken4(this).getType();
			Type localType2 = new HitTypeToken2(this).getType();
			JSONArray localJSONArray = new JSONObject(paramString)
					.getJSONArray("hits");
			// Only a full page enables pull-to-load-more. With pageSize 20, 20 hits keep paging on
			// and 13 hits turn it off.
			if (localJSONArray.length() == this.handler.searchActivity.pageSize) {
				this.handler.searchActivity.listView.setPullLoadEnable(true);
			} else {
				this.handler.searchActivity.listView.setPullLoadEnable(false);
			}
			// Refresh replaces results; paging keeps them.
			if (this.clearExisting) {
				this.handler.searchActivity.searchResults.clear();
			}
			int i = 0;
			while (true) {
				if (i >= localJSONArray.length()) {
					// The empty-state content is set after every parse; onLoaded decides whether
					// it is visible.
					this.handler.searchActivity.backgroundImage
							.setBackgroundResource(R.drawable.bg_lu_no_star);
					this.handler.searchActivity.backgroundText
							.setText(this.handler.searchActivity.getResources()
									.getString(
											R.string.text_shopping_search_none));
					callback.callback.onLoaded();
					break;
				}
				JSONObject localJSONObject = localJSONArray.getJSONObject(i);
				Hit localHit = (Hit) localGson.fromJson(
						localJSONArray.getString(i), localType2);
				// Only hits of type "good" are kept; other types are skipped.
				if (localHit.type.equals("good")) {
					localHit.object_no = ((AdObject) localGson.fromJson(
							localJSONObject.getString("object"), localType1));
					Goods localGoods = (Goods) localHit.object_no;
					this.handler.searchActivity.goodsList.add(localGoods);
				}
				i++;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
