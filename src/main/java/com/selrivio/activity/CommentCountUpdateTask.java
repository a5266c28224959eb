/*
 * Refreshes the topic page's counters from the topic the activity already holds: the message count
 * is comment_count plus post_count, so 3 comments and 5 posts show "8", and praiseText gets
 * like_count. Nothing changes while topic is null, and any view that is missing is skipped.
 */
package com.selrivio.activity;

import android.widget.TextView;

import com.selrivio.R;

class CommentCountUpdateTask implements Runnable {
	TopicRefreshCallback callback;

	CommentCountUpdateTask(TopicRefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.handler.detail.topic != null) {
			TextView messageBtn = ((TextView) callback.handler.detail.findViewById(R.id.text_msg_num));
			TextView messageText = (TextView) callback.handler.detail.findViewById(R.id.text_msg);
			String count = (callback.handler.detail.topic.stat.comment_count+ callback.handler.detail.topic.stat.post_count) + "";
			if (messageBtn != null)
				messageBtn.setText(count);
			if (messageText != null)
				messageText.setText(count);

			if (callback.handler.detail.praiseText != null) {
				callback.handler.detail.praiseText.setText(callback.handler.detail.topic.stat.like_count + "");
			}
		}
	}

}
