/*
 * Parses a poster-list response: it stores the "total" count, decodes the "posts" array with Gson,
 * then either sets result 300 when there is no data at all, or stages the new posters in
 * tempPosters, sets pull-to-load by page size and signals the loader.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.topic.Poster;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class DetailPostsDeal extends ResponseHandler {
	final DetailRefreshHandler2 handler;
	private final boolean reload;
	private final ListLoader callback;

	DetailPostsDeal(DetailRefreshHandler2 handler, boolean reload,
			ListLoader callback) {
		this.handler = handler;
		this.reload = reload;
		this.callback = callback;
	}

	@Override
	public void deal(String content) {
		try {
			Gson gson = new Gson();
			Type resultType = new PosterListTypeToken(this).getType();
			JSONObject root = new JSONObject(content);

			handler.host.totalCount = root.getInt("total");

			ArrayList<Poster> newPost = gson.fromJson(
					root.getString("posts"), resultType);
			// Result 300 only when this page is empty and nothing is shown yet; an empty later
			// page falls through and just turns load-more off.
			if (newPost.size() == 0 && handler.host.posters.size() == 0) {
				handler.host.setResult(300);// 无数据返回
			} else {
				// On reload the second poster (index 1) is flagged isTagNormal; with 0 or 1
				// posters nothing is flagged.
				if (reload && newPost.size() > 1) {
					Poster item = newPost.get(1);
					item.isTagNormal = true;
					newPost.set(1, item);
				}

				// A short page ends paging: with pageSize 20, 12 posters turn load-more off, while
				// 20 keep it on.
				if (newPost.size() < handler.host.pageSize) {
					handler.host.isFirstLoad = false;
					// 不显示加载更多
					handler.host.listView.setPullLoadEnable(false);
				} else {
					handler.host.isFirstLoad = true;
					handler.host.listView.setPullLoadEnable(true);
				}
				handler.host.tempPosters.addAll(newPost);
				handler.host.beginFloor = "";
				callback.callback.onLoaded();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
