/*
 * Shows topic search results with title, content, time ago, view, reply and like counts, and a
 * favourite label that reflects is_favored. getView inflates only when no row is recycled, and
 * bindSearchTopic fills the holder. Taps on the row and on the favourite label go to the context,
 * which must implement View.OnClickListener. Each of those views carries the topic as its tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.model.topic.Topic;

import java.util.List;

public class TopicSearchAdapter extends BaseAdapter {

	private Context context;
	private List<Topic> topics;

	public TopicSearchAdapter(List<Topic> topics, Context context) {
		this.topics = topics;
		this.context = context;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicSearchViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_topic, null);
			holder = new TopicSearchViewHolder();
			convertView.setTag(holder);
			holder.container = convertView.findViewById(R.id.lv_parent);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.praiseView = (TextView) convertView.findViewById(R.id.text_praise);
			holder.msgNumView = (TextView) convertView.findViewById(R.id.text_msg_num);
			holder.viewNumView = (TextView) convertView.findViewById(R.id.text_view_num);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_time);
			holder.favorView = (TextView) convertView.findViewById(R.id.tv_favor);
		} else {
			holder = (TopicSearchViewHolder) convertView.getTag();
		}
		bindSearchTopic(holder, topics.get(position));
		return convertView;
	}

	private void bindSearchTopic(TopicSearchViewHolder holder, Topic topic) {
		// An exception during binding, such as a null stat, is printed, and the fields after it
		// for this row are not set.
		try {
			holder.container.setOnClickListener((View.OnClickListener) context);
			holder.container.setTag(topic);
			holder.titleView.setText(topic.title);
			holder.contentView.setText(topic.content);
			holder.timeView.setText(DateUtil.timeAgo(topic.latest_post_time));
			// Each count follows a fixed label. The reply count shows post_count only, whereas
			// TopicListAdapter adds comment_count to it.
			holder.viewNumView.setText("浏览" + topic.stat.view_count + "");
			holder.msgNumView.setText("回复" + topic.stat.post_count + "");
			holder.praiseView.setText("赞" + topic.stat.like_count + "");
			// The label is one of two fixed texts chosen by is_favored. What a tap does is left to
			// the context's listener.
			if (topic.is_favored) {
				holder.favorView.setText("已收藏");
			} else {
				holder.favorView.setText("收藏");
			}
			holder.favorView.setOnClickListener((View.OnClickListener) context);
			holder.favorView.setTag(topic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class TopicSearchViewHolder {
		View container;
		TextView titleView;
		TextView contentView;
		TextView praiseView;
		TextView msgNumView;
		TextView viewNumView;
		TextView timeView;
		TextView favorView;
	}

}
