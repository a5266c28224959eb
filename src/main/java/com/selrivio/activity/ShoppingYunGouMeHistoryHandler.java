/*
 * Parses one page of user clouds from the user_clouds field into unusedCloudsC and moves it into
 * cloudsStatus5, which backs adapterStatus5 and listViewStatus5. On refresh the shown rows are
 * replaced and the adapter is notified even when the page is empty, so an empty refresh blanks the
 * list. On load-more the rows are appended, and the adapter is notified only when something
 * arrived. Each path ends by stopping its own indicator.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.UserCloud;
import com.selrivio.callback.ResponseHandler;

import java.util.List;

import org.json.JSONObject;

class ShoppingYunGouMeHistoryHandler extends ResponseHandler {

	final ShoppingYunGouMeHistoryCallback outer;
	private final boolean refresh;

	ShoppingYunGouMeHistoryHandler(ShoppingYunGouMeHistoryCallback outer,
			boolean refresh) {
		this.outer = outer;
		this.refresh = refresh;
	}

	@Override
	public void deal(String content) {
		try {
			// An empty body returns before unusedCloudsC or the list view changes.
			if (content.equals(""))
				return;
			// If parsing throws, the catch below stops the refresh or load-more.
			outer.outer.unusedCloudsC.clear();
			Gson gson = new Gson();
			java.lang.reflect.Type listType = new ShoppingYunGouMeHistoryTypeToken(
					this).getType();
			outer.outer.unusedCloudsC = (List<UserCloud>) gson.fromJson(
					new JSONObject(content).getString("user_clouds"), listType);
			// Pull-to-load stays on only for a full page: if pageLimit were 10, a page of 9 items
			// turns it off.
			if (outer.outer.unusedCloudsC.size() < outer.outer.pageLimit) {
				outer.outer.listViewStatus5.setPullLoadEnable(false);
			} else {
				outer.outer.listViewStatus5.setPullLoadEnable(true);
			}
			if (refresh) {
				outer.outer.cloudsStatus5.clear();
				if (outer.outer.unusedCloudsC != null
						&& outer.outer.unusedCloudsC.size() > 0) {
					outer.outer.cloudsStatus5.addAll(outer.outer.unusedCloudsC);
					outer.outer.unusedCloudsC.clear();
				}
				outer.outer.adapterStatus5.notifyDataSetChanged();
				outer.outer.listViewStatus5.stopRefresh();
			} else {
				if (outer.outer.unusedCloudsC != null
						&& outer.outer.unusedCloudsC.size() > 0) {
					outer.outer.cloudsStatus5.addAll(outer.outer.unusedCloudsC);
					outer.outer.adapterStatus5.notifyDataSetChanged();
					outer.outer.unusedCloudsC.clear();
				}
				outer.outer.listViewStatus5.stopLoadMore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (refresh) {
				outer.outer.listViewStatus5.stopRefresh();
			} else {
				outer.outer.listViewStatus5.stopLoadMore();
			}
		}
	}
}
