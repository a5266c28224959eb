/*
 * After a successful delete it shows a long toast, empties any cached posters for the topic, sets
 * result code 305 with the screen's own intent and finishes the screen.
 */
package com.selrivio.activity;

import android.widget.Toast;

import com.selrivio.R;
import com.selrivio.cache.PosterCache;
import com.selrivio.callback.ResponseHandler;

/**
 * 删除结果解析
 *
 */
class TopicDeleteResult extends ResponseHandler {

	final TopicDeleteRequest parent;

	TopicDeleteResult(TopicDeleteRequest topicDeleteRequest) {
		this.parent = topicDeleteRequest;
	}

	@Override
	public void deal(String result) {
		try {
			String successString = parent.detail.getResources().getString(
					R.string.text_sure_delete_topic_success);
			Toast.makeText(parent.detail, successString, Toast.LENGTH_LONG)
					.show();
			// The null check covers topics that have nothing cached; otherwise the cached list is
			// emptied in place.
			if (PosterCache.getPosters(parent.detail.topic.id) != null) {
				PosterCache.getPosters(parent.detail.topic.id).clear();
			}
			parent.detail.setResult(305, parent.detail.getIntent());
			parent.detail.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
