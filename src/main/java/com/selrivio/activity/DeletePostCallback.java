/*
 * Success step of deleting a reply, run after ResponseDispatcher accepts the response: the cached
 * replies for the post's topic are cleared, a toast confirms, and the poster is removed from the
 * visible list before the adapter is notified.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.cache.PosterCache;
import com.selrivio.model.topic.Poster;
import com.selrivio.callback.ResponseHandler;

// 删除评论回调（回调调度器处理展示逻辑，删除后更新缓存）
class DeletePostCallback extends ResponseHandler {
	DeletePostHandler handler;
	private final Poster poster;

	DeletePostCallback(DeletePostHandler handler, Poster poster) {
		this.handler = handler;
		this.poster = poster;
	}

	@Override
	public void deal(String content) {
		// 处理删除数据，移除评论列表中的删除评论
		try {
			// 清理评论缓存
			if (PosterCache.getPosters(poster.topic_id) != null) {
				PosterCache.getPosters(poster.topic_id).clear();
			}
			handler.detail.showToast(handler.detail.getString(R.string.text_operation_2));
			// List.remove matches by equals, so the poster must be in posters for anything to
			// vanish; if none matches, the list stays unchanged although the toast has already
			// shown.
			handler.detail.posters.remove(poster);
			handler.detail.adapter.notifyDataSetChanged();
			handler.detail.removeProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
