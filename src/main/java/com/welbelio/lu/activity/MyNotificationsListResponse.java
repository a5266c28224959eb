/*
 * Parses one page of notices for MyNotifications into the allNotices buffer and decides from the
 * page size whether more can be loaded. It then calls update on the callback held by the loader
 * that started the request.
 */
package com.welbelio.lu.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.message.MessageAdapter;
import com.selrivio.model.message.Message;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of /message/list for MyNotifications: the notices the adapter can show are buffered, then the
 * request that asked for them is told they have arrived.
 */
class MyNotificationsListResponse extends HttpResponseHandler {

	final MyNotifications activity;
	private final boolean addToEndFlag;
	private final ListLoader callback;

	MyNotificationsListResponse(MyNotifications activity, boolean addToEndFlag, ListLoader callback) {
		this.activity = activity;
		this.addToEndFlag = addToEndFlag;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					Gson gson = new Gson();
					JSONArray array = new JSONObject(response).getJSONArray("messages");
					// Only a full page keeps load-more on; with a pageLimit of 20, a page of 20
					// keeps it and a page of 7 turns it off.
					activity.listView.setPullLoadEnable(array.length() >= MyNotifications.pageLimit);
					for (int i = 0; i < array.length(); i++) {
						Message message = gson.fromJson(array.getString(i), Message.class);
						// Entries without a context, or with a subtype MessageAdapter does not
						// support, are logged and left out.
						if (message.context != null && MessageAdapter.isSupportedType(message.subtype)) {
							activity.allNotices.add(message);
						} else {
							Log.e("message", "not contain this subtype " + message.subtype);
						}
					}
					// This is reached only when every entry parsed; on an error, the entries added
					// so far stay buffered and update is skipped.
					callback.callback.update();
				} catch (Exception e) {
					e.printStackTrace();
					// Since update is skipped, both indicators are stopped here instead.
					activity.listView.stopLoadMore();
					activity.listView.stopRefresh();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
