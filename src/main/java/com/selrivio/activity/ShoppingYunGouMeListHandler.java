/*
 * Parses one page of user clouds from the user_clouds field into unusedCloudsB and moves it into
 * cloudsStatus2, which backs adapterStatus2 and listViewStatus2. On refresh the shown rows are
 * replaced and the adapter is notified even for an empty page, so an empty refresh blanks the
 * list. On load-more the rows are appended, and the adapter is notified only when rows arrived.
 * Each path ends by stopping its own indicator.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.UserCloud;
import com.selrivio.callback.ResponseHandler;

import java.util.List;

import org.json.JSONObject;

class ShoppingYunGouMeListHandler extends ResponseHandler {

	final ShoppingYunGouMeListCallback outer;
	private final boolean refresh;

	ShoppingYunGouMeListHandler(ShoppingYunGouMeListCallback outer,
			boolean refresh) {
		this.outer = outer;
		this.refresh = refresh;
	}

	@Override
	public void deal(String content) {
		try {
			// An empty body returns before unusedCloudsB or the list view changes.
			if (content.equals(""))
				return;
			// If parsing throws, the catch below stops the refresh or load-more.
			outer.outer.unusedCloudsB.clear();
			Gson gson = new Gson();
			java.lang.reflect.Type listType = new ShoppingYunGouMeListTypeToken(
					this).getType();
			outer.outer.unusedCloudsB = (List<UserCloud>) gson.fromJson(
					new JSONObject(content).getString("user_clouds"), listType);
			// Pull-to-load stays on only for a full page: if pageLimit were 10, a page of 4 items
			// turns it off and 10 items keep it on.
			if (outer.outer.unusedCloudsB.size() < outer.outer.pageLimit) {
				outer.outer.listViewStatus2.setPullLoadEnable(false);
			} else {
				outer.outer.listViewStatus2.setPullLoadEnable(true);
			}
			if (refresh) {
				outer.outer.cloudsStatus2.clear();
				if (outer.outer.unusedCloudsB != null
						&& outer.outer.unusedCloudsB.size() > 0) {
					outer.outer.cloudsStatus2.addAll(outer.outer.unusedCloudsB);
					outer.outer.unusedCloudsB.clear();
				}
				outer.outer.adapterStatus2.notifyDataSetChanged();
				outer.outer.listViewStatus2.stopRefresh();
			} else {
				if (outer.outer.unusedCloudsB != null
						&& outer.outer.unusedCloudsB.size() > 0) {
					outer.outer.cloudsStatus2.addAll(outer.outer.unusedCloudsB);
					outer.outer.adapterStatus2.notifyDataSetChanged();
					outer.outer.unusedCloudsB.clear();
				}
				outer.outer.listViewStatus2.stopLoadMore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (refresh) {
				outer.outer.listViewStatus2.stopRefresh();
			} else {
				outer.outer.listViewStatus2.stopLoadMore();
			}
		}
	}
}
