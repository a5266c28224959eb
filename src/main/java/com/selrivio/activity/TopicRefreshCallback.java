/*
 * Parses a refreshed topic from the response's "topic" field and installs it on the activity and
 * its adapter. With showStats set, it redraws the like and message counters, the like and favorite
 * state, the topic header and the list, then either shows the linked good or installs a scroll
 * listener. Without showStats, only the counters are refreshed, by posting CommentCountUpdateTask
 * to the activity's handler. Any exception closes the page with a not-found toast.
 */
package com.selrivio.activity;

import android.graphics.Color;
import android.view.View;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.topic.Topic;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

import java.lang.reflect.Type;

import org.json.JSONObject;

// 话题刷新回调（更新话题数据及统计显示）
class TopicRefreshCallback extends ResponseHandler {
	TopicRefreshHandler handler;
	private final boolean showStats;

	TopicRefreshCallback(TopicRefreshHandler handler, boolean showStats) {
		this.handler = handler;
		this.showStats = showStats;
	}

	@Override
	public void deal(String content) {
		try {
			// 解析话题数据
			Gson gson = new Gson();
			Type TopicType = new TopicTypeToken5(this).getType();
			JSONObject obj = new JSONObject(content);
			Topic topic = gson.fromJson(obj.getString("topic"), TopicType);
			// A null parse keeps the previous topic, so the code below reads the old one; the
			// adapter is updated only when it exists.
			if (topic != null) {
				handler.detail.topic = topic;
				if (handler.detail.adapter != null) {
					handler.detail.adapter.topic = topic;
				}

			}

			if (showStats == true) {
				handler.detail.praiseText.setText(handler.detail.topic.stat.like_count + "");
				// The message count is comments plus posts, e.g. comment_count 2 and post_count 4
				// show "6".
				handler.detail.msgText.setText((handler.detail.topic.stat.comment_count+ handler.detail.topic.stat.post_count) + "");
				if (handler.detail.topic.is_liked == true) {
					handler.detail.praiseButton.setImageResource(R.drawable.icon_praise_big_s);
					handler.detail.praiseText.setTextColor(Color.parseColor("#f7943d"));

				} else {
					handler.detail.praiseText.setTextColor(Color.parseColor("#b4b4b4"));
					handler.detail.praiseButton.setImageResource(R.drawable.icon_praise_big);
				}
				try {
					boolean is_favored = handler.detail.topic.is_favored;
					handler.detail.favorButton.setSelected(is_favored);
				} catch (Exception e) {
					e.printStackTrace();
				}

				handler.detail.addTopicHeader();
				handler.detail.adapter.topic = handler.detail.topic;
				handler.detail.adapter.notifyDataSetChanged();
				// Without a good, the goods panel is hidden and TopicScrollListener takes over
				// scrolling. With a good, its first image is shown, so images must hold at least
				// one entry or the outer catch closes the page.
				if (handler.detail.topic.good == null) {
					handler.detail.praiseMsgLine.setVisibility(View.VISIBLE);
					handler.detail.goodsLayout.setVisibility(View.GONE);
					handler.detail.listView.setOnScrollListener(new TopicScrollListener(this));
				} else {
					handler.detail.praiseMsgLine.setVisibility(View.VISIBLE);
					handler.detail.goodsLayout.setVisibility(View.VISIBLE);
					ImageLoaderHelper.displayImage((handler.detail.topic.good.images.get(0)).getUrl(),handler.detail.goodsImage, LuApplication.getBackgroundColor());
					handler.detail.goodsName.setText(handler.detail.topic.good.name);
					handler.detail.goodsPrice.setText(handler.detail.getString(R.string.mark_money)+ handler.detail.topic.good.price);
					handler.detail.goodsLayout.setOnClickListener(handler.detail);
					handler.detail.goodsLayout.setTag(handler.detail.topic.good);
				}
			} else
				handler.detail.handler.post(new CommentCountUpdateTask(this));
		} catch (Exception e) {
			// Every failure lands here, whether from bad JSON or from a missing field or view: the
			// page closes and ResponseDispatcher.pendingCallback is cleared.
			handler.detail.showToast(handler.detail.getResources().getString(R.string.text_topic_not_exsit_info)+ "！");
			handler.detail.finish();
			ResponseDispatcher.pendingCallback = null;
			e.printStackTrace();
		}
	}

}
