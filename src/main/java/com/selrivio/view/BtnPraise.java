package com.selrivio.view;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.http.RequestParams;

/**
 * Praise button of a topic row; the row's topic is the tag of the button and of its count text.
 * A click flips the topic's like and count at once (the adapter redraws the row), asks the server
 * to like or unlike it, and flips it back when the request fails.
 */
public class BtnPraise implements View.OnClickListener {
	private final BaseAdapter adapter;
	private final Context context;

	public BtnPraise(BaseAdapter adapter, ImageButton button, TextView countText, Context context) {
		this.adapter = adapter;
		this.context = context;
		button.setOnClickListener(this);
		countText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final Topic topic = (Topic) v.getTag();
		if (topic == null) {
			return;
		}
		flip(topic);
		RequestParams params = new RequestParams();
		params.put("topic_id", topic.id);
		String path = topic.is_liked ? ApiConfig.TOPIC_LIKE_PATH : ApiConfig.TOPIC_UNLIKE_PATH;
		HttpClient2.getInstance(context).post(ApiConfig.API_BASE_URL + path, params, new HttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				flip(topic);
			}
		});
	}

	private void flip(Topic topic) {
		topic.is_liked = !topic.is_liked;
		topic.stat.like_count += topic.is_liked ? 1 : -1;
		adapter.notifyDataSetChanged();
	}
}
