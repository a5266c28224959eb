/*
 * Parses a recommends response into the fragment's group list. Each entry becomes a Recommend
 * whose object is read as a Group; it is first collected in featuredGroups, then moved into
 * groupRecommends, which backs the group adapter. The refresh flag decides whether earlier entries
 * are dropped and whether nextGroupList's header or footer is stopped.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Recommend;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class RecommendParser extends ResponseHandler {

	private final boolean refresh;
	final RecommendResponseHandler owner;

	RecommendParser(RecommendResponseHandler owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public void deal(String response) {
		try {
			// The staging list is emptied first, so an empty body leaves it empty and the shown
			// list untouched.
			owner.fragment.featuredGroups.clear();

			if (!response.equals("")) {
				final Gson gson = new Gson();
				final Type type = new RecommendTypeToken2(this).getType();

				final Type type2 = new RecommendGroupTypeToken(this).getType();

				JSONArray recommendsReturnedArray = new JSONObject(response)
						.getJSONArray("recommends");

				// Fewer than pageSize entries means the last page was reached. For example, with
				// pageSize 20, a response of 12 entries turns load-more off.
				if (recommendsReturnedArray.length() < owner.fragment.pageSize) {
					owner.fragment.nextGroupList.setPullLoadEnable(false);
				} else {
					owner.fragment.nextGroupList.setPullLoadEnable(true);
				}

				if (refresh) {
					owner.fragment.groupRecommends.clear();
				}

				for (int i = 0; i < recommendsReturnedArray.length(); i++) {
					JSONObject temp = recommendsReturnedArray.getJSONObject(i);

					Recommend recommend = gson.fromJson(
							recommendsReturnedArray.getString(i), type);

					recommend.object_no = gson.fromJson(
							temp.getString("object"), type2);
					owner.fragment.featuredGroups.add(recommend);

				}

				if (refresh) {
					owner.fragment.groupRecommends.clear();

					if (owner.fragment.featuredGroups != null
							&& owner.fragment.featuredGroups.size() > 0) {
						owner.fragment.groupRecommends
								.addAll(owner.fragment.featuredGroups);
						owner.fragment.featuredGroups.clear();
					}

					owner.fragment.groupAdapter.notifyDataSetChanged();

					owner.fragment.nextGroupList.stopRefresh();
				} else {
					// Load-more appends to the end of the list, and notifies the adapter only if
					// something arrived.
					if (owner.fragment.featuredGroups != null
							&& owner.fragment.featuredGroups.size() > 0) {
						owner.fragment.groupRecommends
								.addAll(owner.fragment.featuredGroups);
						owner.fragment.groupAdapter.notifyDataSetChanged();
						owner.fragment.featuredGroups.clear();
					}
					owner.fragment.nextGroupList.stopLoadMore();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any error during a refresh, the adapter is still notified so the list redraws
			// from groupRecommends.
			if (refresh) {
				owner.fragment.groupAdapter.notifyDataSetChanged();
			}
		}
	}
}
