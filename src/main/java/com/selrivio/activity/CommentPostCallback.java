package com.selrivio.activity;

import android.view.View;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.cache.PosterCache;
import com.selrivio.model.topic.Poster;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

// 评论回复回调（清除缓存，刷新数据）
class CommentPostCallback extends ResponseHandler {
	CommentPostHandler handler;

	CommentPostCallback(CommentPostHandler handler) {
		this.handler = handler;
	}

	@Override
	public void deal(String content) {
		try {
			// The reply is posted once deal runs, so the input is cleared before the new post is
			// read; a post that cannot be read only misses the local append.
			JSONObject obj = new JSONObject(content);
			handler.detail.showToast(handler.detail.getString(R.string.text_operation_1));
			handler.detail.selectedPhotos.clear();
			handler.detail.replyInput.setText("");
			handler.detail.imageScroll.setVisibility(View.GONE);
			// Clears the cached posters for this topic so a later read does not show stale data.
			if (PosterCache.getPosters(handler.detail.topic.id) != null)
				PosterCache.getPosters(handler.detail.topic.id).clear();
			// The new post is appended locally only when isFirstLoad is false.
			if (handler.detail.isFirstLoad == false) {
				Gson gson = new Gson();
				Type PosterType = new PosterTypeToken(this).getType();
				Poster newPoster = gson.fromJson(obj.getString("post"),PosterType);
				// Publisher and group are set on the client, from the current user and the topic.
				newPoster.publisher = LuApplication.currentUser;
				newPoster.group = handler.detail.topic.group;
				handler.detail.posters.add(newPoster);
				handler.detail.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
