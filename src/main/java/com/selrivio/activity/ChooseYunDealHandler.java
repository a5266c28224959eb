/*
 * Parses one page of clouds from the body's "clouds" array into the activity's extraClouds buffer.
 * On a refresh it replaces the activity's clouds list with that page, and on a load-more it
 * appends the page. It then notifies the adapter and stops the matching pull indicator.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class ChooseYunDealHandler extends ResponseHandler {
	ChooseYunDealHandler(ChooseYunCallback chooseyuncallback, boolean flag) {
		super();
		callback = chooseyuncallback;
		refresh = flag;
	}

	@Override
	public void deal(String result) {
		try {
			// An empty body is skipped entirely, so in that case neither pull indicator is stopped
			// here.
			if (!result.equals("")) {
				callback.activity.extraClouds.clear();
				Gson gson = new Gson();
				Type listType = new ChooseYunTypeToken(this)
						.getType();
				JSONObject object = new JSONObject(result);
				// The parsed list replaces the buffer object. A missing "clouds" key throws and
				// ends in the catch below.
				callback.activity.extraClouds = gson.fromJson(
						object.getString("clouds"), listType);

				// no more data
				if (callback.activity.extraClouds.size() < callback.activity.pageSize) {
					callback.activity.listView.setPullLoadEnable(false);
				} else {
					callback.activity.listView.setPullLoadEnable(true);
				}
				if (refresh) {
					callback.activity.clouds.clear();
					if (callback.activity.extraClouds != null
							&& callback.activity.extraClouds.size() > 0) {
						callback.activity.clouds.addAll(callback.activity.extraClouds);
						callback.activity.extraClouds.clear();
					}
					callback.activity.adapter.notifyDataSetChanged();
					callback.activity.listView.stopRefresh();

				} else {
					if (callback.activity.extraClouds != null
							&& callback.activity.extraClouds.size() > 0) {
						callback.activity.clouds.addAll(callback.activity.extraClouds);
						callback.activity.adapter.notifyDataSetChanged();
						callback.activity.extraClouds.clear();
					}
					callback.activity.listView.stopLoadMore();
				}

			}
		} catch (Exception e) {
			// Parse errors are printed and dropped, and the active pull indicator is stopped.
			e.printStackTrace();
			if (refresh) {
				callback.activity.listView.stopRefresh();
			} else {
				callback.activity.listView.stopLoadMore();
			}
		}

	}

	final ChooseYunCallback callback;
	private final boolean refresh;
}
