/*
 * Parses one page of works, adds each one to the owner's works list, and groups them three to a
 * row into productCache maps keyed w1 to w3. It raises listPosition to the total count when the
 * total is not smaller, and turns load-more off when the page has fewer items than worksLimit. On
 * refresh it clears works first. It ends by stopping the refresh and calling update on the
 * ListLoader's callback.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.Work;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class WorkListResponseHandler extends ResponseHandler {
	WorkListResponseHandler(WorkListCallback callback2, boolean up,
			ListLoader callback) {
		owner = callback2;
		this.refresh = up;
		this.callback = callback;
	}

	final WorkListCallback owner;
	private final boolean refresh;
	private final ListLoader callback;

	@Override
	public void deal(String result) {
		try {
			String[] work_tag = new String[] { "w1", "w2", "w3" };
			Gson g = new Gson();
			Type type = new WorkType(this).getType();
			JSONObject jsonStrObj = new JSONObject(result);
			JSONArray jsonArray = jsonStrObj.getJSONArray("works");

			int totalWorks = new JSONObject(result).getInt("total");
			if (totalWorks >= owner.owner.listPosition) {
				owner.owner.listPosition = totalWorks;
			}
			if (jsonArray.length() < owner.owner.worksLimit) {
				// The flag set here is photosLoadable, which TabButtonListener restores when the
				// works tab is shown.
				owner.owner.photosLoadable = false;
				owner.owner.listView.setPullLoadEnable(false);
			} else {
				owner.owner.photosLoadable = true;
				owner.owner.listView.setPullLoadEnable(true);
			}

			if (refresh == true) {
				owner.owner.works.clear();
			}

			HashMap<String, Work> map = new HashMap<String, Work>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Work result_work = g
						.fromJson(jsonArray.getString(i), type);
				// Items 0, 1 and 2 fill w1, w2 and w3, and the row closes at index 2; item 3
				// starts a new map under w1.
				int data_mod = i % 3;
				map.put(work_tag[data_mod], result_work);
				if (data_mod == 2) {
					owner.owner.productCache.add(map);
					map = new HashMap<String, Work>();
				}
				owner.owner.works.add(result_work);
			}

			// Adds a trailing partial row. For example, 7 works give 2 full rows, 7 % 3 != 0, so a
			// third row holds one work. 0 works adds no row. This holds whatever productCache
			// held before the page.
			if (jsonArray.length() % 3 != 0) {
				owner.owner.productCache.add(map);
			}

			owner.owner.listView.stopRefresh();
			callback.callback.update();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
