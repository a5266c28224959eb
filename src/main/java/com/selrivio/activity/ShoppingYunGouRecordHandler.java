/*
 * Parses one page of user clouds from the user_clouds field into pendingRecords and moves it into
 * records, which backs recordAdapter and recordListView. On refresh the shown rows are replaced
 * and the adapter is notified even for an empty page, so an empty refresh blanks the list. On
 * load-more the rows are appended, and the adapter is notified only when rows arrived. Each path
 * ends by stopping its own indicator.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.UserCloud;
import com.selrivio.callback.ResponseHandler;

import java.util.List;

import org.json.JSONObject;

class ShoppingYunGouRecordHandler extends ResponseHandler {

	final ShoppingYunGouRecordCallback outer;
	private final boolean refresh;

	ShoppingYunGouRecordHandler(ShoppingYunGouRecordCallback outer,
			boolean refresh) {
		this.outer = outer;
		this.refresh = refresh;
	}

	@Override
	public void deal(String content) {
		try {
			// An empty body returns before pendingRecords or the list view changes.
			if (content.equals(""))
				return;
			// If parsing throws, the catch below stops the refresh or load-more.
			outer.outer.pendingRecords.clear();
			Gson gson = new Gson();
			java.lang.reflect.Type listType = new ShoppingYunGouRecordTypeToken(
					this).getType();
			outer.outer.pendingRecords = (List<UserCloud>) gson.fromJson(
					new JSONObject(content).getString("user_clouds"), listType);
			// Pull-to-load stays on only for a full page: if pageLimit were 10, a page of 6 items
			// turns it off and 10 items keep it on.
			if (outer.outer.pendingRecords.size() < outer.outer.pageLimit) {
				outer.outer.recordListView.setPullLoadEnable(false);
			} else {
				outer.outer.recordListView.setPullLoadEnable(true);
			}
			if (refresh) {
				outer.outer.records.clear();
				if (outer.outer.pendingRecords != null
						&& outer.outer.pendingRecords.size() > 0) {
					outer.outer.records.addAll(outer.outer.pendingRecords);
					outer.outer.pendingRecords.clear();
				}
				outer.outer.recordAdapter.notifyDataSetChanged();
				outer.outer.recordListView.stopRefresh();
			} else {
				if (outer.outer.pendingRecords != null
						&& outer.outer.pendingRecords.size() > 0) {
					outer.outer.records.addAll(outer.outer.pendingRecords);
					outer.outer.recordAdapter.notifyDataSetChanged();
					outer.outer.pendingRecords.clear();
				}
				outer.outer.recordListView.stopLoadMore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (refresh) {
				outer.outer.recordListView.stopRefresh();
			} else {
				outer.outer.recordListView.stopLoadMore();
			}
		}
	}
}
