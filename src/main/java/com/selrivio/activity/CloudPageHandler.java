/*
 * Parses a page of user clouds from the user_clouds field into the pending list reached through
 * outer.me, then merges it into cloudsAll. A refresh replaces the shown rows and a load-more
 * appends to them. Pull-to-load stays enabled only while full pages arrive. The matching refresh
 * or load-more indicator is stopped on success and also when parsing fails.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.UserCloud;
import com.selrivio.callback.ResponseHandler;

import java.util.List;

import org.json.JSONObject;

class CloudPageHandler extends ResponseHandler {

	final MeLoadCallback outer;
	private final boolean refresh;

	CloudPageHandler(MeLoadCallback outer, boolean refresh) {
		this.outer = outer;
		this.refresh = refresh;
	}

	@Override
	public void deal(String content) {
		try {
			// An empty body returns here, before any list or indicator is touched.
			if (content.equals(""))
				return;
			outer.me.unusedCloudsA.clear();
			Gson gson = new Gson();
			java.lang.reflect.Type listType = new CloudPageTypeToken(this)
					.getType();
			outer.me.unusedCloudsA = (List<UserCloud>) gson
					.fromJson(new JSONObject(content).getString("user_clouds"),
							listType);
			// A short page marks the end: if pageLimit were 10, 7 items turn pull-load off and 10
			// items keep it on.
			if (outer.me.unusedCloudsA.size() < outer.me.pageLimit) {
				outer.me.listViewAll.setPullLoadEnable(false);
			} else {
				outer.me.listViewAll.setPullLoadEnable(true);
			}
			if (refresh) {
				outer.me.cloudsAll.clear();
				if (outer.me.unusedCloudsA != null
						&& outer.me.unusedCloudsA.size() > 0) {
					outer.me.cloudsAll.addAll(outer.me.unusedCloudsA);
					outer.me.unusedCloudsA.clear();
				}
				outer.me.adapterAll.notifyDataSetChanged();
				outer.me.listViewAll.stopRefresh();
			} else {
				if (outer.me.unusedCloudsA != null
						&& outer.me.unusedCloudsA.size() > 0) {
					outer.me.cloudsAll.addAll(outer.me.unusedCloudsA);
					outer.me.adapterAll.notifyDataSetChanged();
					outer.me.unusedCloudsA.clear();
				}
				outer.me.listViewAll.stopLoadMore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (refresh) {
				outer.me.listViewAll.stopRefresh();
			} else {
				outer.me.listViewAll.stopLoadMore();
			}
		}
	}
}
