/*
 * Parses the album returned for PageAlbumWork and stages its works in the host's pendingWorks,
 * which the refresh or load-more callback has just reset. After parsing, it tells the requesting
 * ListLoader's callback that the data has arrived, so that callback's update step can move the
 * buffer onto the screen.
 */
package com.jalrera.page;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.model.Work;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;

import org.json.JSONObject;

import java.util.List;

/**
 * The album of /datamining/recommend_album_info for PageAlbumWork: its works go to pendingWorks,
 * then the request that asked for them is told they have arrived.
 */
class RecommendResponse extends HttpResponseHandler {

	final PageAlbumWork host;
	private final ListLoader holder;

	RecommendResponse(PageAlbumWork host, ListLoader holder) {
		this.host = host;
		this.holder = holder;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		ResponseDispatcher.handleActivityResponse(statusCode, content, host, new ResponseHandler() {
			@Override
			public void deal(String response) {
				try {
					List<Work> works = new Gson().fromJson(new JSONObject(response).getJSONObject("album").getString("works"),
							new TypeToken<List<Work>>() {}.getType());
					host.pendingWorks.addAll(works);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Outside the try, so a malformed response still completes the load, with nothing
				// added.
				holder.callback.onLoaded();
			}
		});
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		host.showToast(error.getMessage());
		// onLoaded is not reached on failure, so the pull animations are stopped here instead.
		host.listView.stopRefresh();
		host.listView.stopLoadMore();
	}

	@Override
	public void onFinish() {
		host.removeProgressDialog();
	}
}
