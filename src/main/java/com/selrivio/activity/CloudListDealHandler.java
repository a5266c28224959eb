/*
 * Parses one page of clouds for the fragment's first list into firstBuffer. On a refresh it
 * replaces firstClouds with that page, and on a load-more it appends to firstClouds. It then
 * notifies firstAdapter and stops the matching pull indicator on firstListView.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class CloudListDealHandler extends ResponseHandler {

	@Override
	public void deal(String result) {
		try {
			// An empty body is skipped, and no indicator is stopped for it.
			if (!result.equals("")) {
				callback.fragment.firstBuffer.clear();
				Gson gson = new Gson();
				Type listType = new CloudListTypeToken(this).getType();
				JSONObject object = new JSONObject(result);
				// The parsed list replaces the firstBuffer object. If the "clouds" key is missing,
				// getString throws and control passes to the catch block.
				callback.fragment.firstBuffer = gson.fromJson(object.getString("clouds"),listType);

				// no more data
				if (callback.fragment.firstBuffer.size() < callback.fragment.pageSize) {
					callback.fragment.firstListView.setPullLoadEnable(false);
				} else {
					callback.fragment.firstListView.setPullLoadEnable(true);
				}
				
				// A refresh clears firstClouds even when the new page is empty, so an empty
				// response empties the list on screen.
				if (refresh) {
					callback.fragment.firstClouds.clear();
					if (callback.fragment.firstBuffer != null&& callback.fragment.firstBuffer.size() > 0) {
						
						callback.fragment.firstClouds.addAll(callback.fragment.firstBuffer);
						callback.fragment.firstBuffer.clear();
					}
					callback.fragment.firstAdapter.notifyDataSetChanged();
					callback.fragment.firstListView.stopRefresh();

				} else {
					if (callback.fragment.firstBuffer != null&& callback.fragment.firstBuffer.size() > 0) {
						callback.fragment.firstClouds.addAll(callback.fragment.firstBuffer);
						callback.fragment.firstAdapter.notifyDataSetChanged();
						callback.fragment.firstBuffer.clear();
					}
					callback.fragment.firstListView.stopLoadMore();
				}

			}
		} catch (Exception e) {
			// Parse errors are printed and dropped, and the active pull indicator is stopped.
			e.printStackTrace();
			if (refresh) {
				callback.fragment.firstListView.stopRefresh();
			} else {
				callback.fragment.firstListView.stopLoadMore();
			}
		}

	}

	final CloudListCallback callback;
	private final boolean refresh;

	CloudListDealHandler(CloudListCallback cloudlistcallback, boolean flag) {
		callback = cloudlistcallback;
		refresh = flag;
	}
}
