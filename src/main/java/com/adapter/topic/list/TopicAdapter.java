/*
 * Binds topics to rows of a layout chosen by the caller, resolving twelve view ids from the ids
 * array once per new row and caching them in a ViewHolder. Each bind fills six texts, shows as
 * many image slots as the topic has images, and rewires the row's line_parent with the current
 * Topic. The topic list is shared with the caller, who changes it and then calls
 * notifyDataSetChanged.
 */
package com.adapter.topic.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.topic.Topic;

import java.util.List;

/**
 * Topic rows. ids holds, in order: group name, title, content, nick, time, reply count and six
 * image views. A tap on the row's line_parent goes to the context, which must be a
 * View.OnClickListener, with the Topic in the view's tag.
 */
public class TopicAdapter extends BaseAdapter {

	private Context context;
	private List<Topic> topics;
	private int layoutId;
	/**
	 * Needs at least twelve ids: indexes 0 to 5 are read as text views and 6 to 11 as image views;
	 * a shorter array throws ArrayIndexOutOfBoundsException on the first new row.
	 */
	private int[] ids;
	private boolean showImages;
	private LayoutInflater inflater;

	public TopicAdapter(Context context, List<Topic> topics, int layoutId, int[] ids, boolean showImages) {
		this.context = context;
		this.topics = topics;
		this.layoutId = layoutId;
		this.ids = ids;
		this.showImages = showImages;
		inflater = LayoutInflater.from(context);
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

	static class ViewHolder {
		TextView[] texts = new TextView[6];
		ImageView[] images = new ImageView[6];
		View lineParent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			// For example, at i = 2 texts[2] comes from ids[2] and images[2] from ids[8].
			for (int i = 0; i < 6; i++) {
				holder.texts[i] = (TextView) convertView.findViewById(ids[i]);
				holder.images[i] = (ImageView) convertView.findViewById(ids[i + 6]);
			}
			holder.lineParent = convertView.findViewById(R.id.line_parent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Topic topic = topics.get(position);
		// A topic with no group shows an empty group name instead of failing.
		holder.texts[0].setText(topic.group == null ? "" : topic.group.title);
		holder.texts[1].setText(topic.title);
		// Line breaks are removed so the content reads as one run of text in the row.
		holder.texts[2].setText(topic.content.replaceAll("\n", ""));
		holder.texts[3].setText(topic.creator.nick);
		holder.texts[4].setText(DateUtil.timeAgo(topic.latest_post_time));
		// The reply count is the sum of comments and posts, so 3 and 4 show "7"; the concatenation
		// makes it a String, so setText does not treat the number as a resource id.
		holder.texts[5].setText((topic.stat.comment_count + topic.stat.post_count) + "");
		// Without showImages every image slot is hidden; otherwise one slot per image, up to six.
		for (int i = 0; i < 6; i++) {
			// For example, with showImages true and three images, slots 0 to 2 are shown and 3 to
			// 5 gone; images past the sixth are never shown.
			if (showImages && i < topic.images.size()) {
				holder.images[i].setVisibility(View.VISIBLE);
				if (ImageLoaderHelper.isInited()) {
					ImageLoaderHelper.displayImage(topic.images.get(i).getUrl(), holder.images[i], R.drawable.image_loading);
				}
			} else {
				holder.images[i].setVisibility(View.GONE);
			}
		}
		holder.lineParent.setTag(topic);
		// The cast runs on every bind and throws ClassCastException if the constructor's context
		// is not a View.OnClickListener.
		holder.lineParent.setOnClickListener((View.OnClickListener) context);
		return convertView;
	}
}
