/*
 * Loads a work's details for WorkMainPage while a progress dialog is shown. On success, the "work"
 * object replaces activity.work. Then either the stats are redrawn (update) or the page's views,
 * header and list are built for the first time.
 */
package com.welbelio.lu.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.Work;
import com.selrivio.net.http.HttpResponseHandler;

import org.json.JSONObject;

/**
 * WorkMainPage's /star/work_info: the server copy replaces the work; the first load builds the
 * page, a later one (update) redraws its stats and reloads the comments.
 */
class WorkInfoResponseHandler extends HttpResponseHandler {

	final WorkMainPage activity;
	private final boolean update;

	WorkInfoResponseHandler(WorkMainPage activity, boolean update) {
		this.activity = activity;
		this.update = update;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, activity, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					// A parse failure is only logged, so the next step runs with the previous
					// work.
					activity.work = new Gson().fromJson(new JSONObject(response).getString("work"), Work.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// With update true, only refreshStats runs, so initViews must already have run
				// from an earlier load with update false.
				if (update) {
					activity.refreshStats();
				} else {
					activity.initViews();
					activity.initHeader();
					activity.initList();
				}
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.showToast(error.getMessage());
		activity.removeProgressDialog();
	}

	@Override
	public void onFinish() {
		activity.removeProgressDialog();
	}
}
