/*
 * Binds Group search results to rows showing a logo loaded from its URI, the title, the intro and
 * a topic count after a fixed label. Clicks on each row's content area go to the context, which
 * must implement View.OnClickListener. The group is stored as that area's tag so the listener can
 * read it.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.R;
import com.selrivio.model.topic.Group;

import java.util.List;

public class GroupSearchAdapter extends BaseAdapter {

	private List<Group> groups;
	private Context context;

	public GroupSearchAdapter(List<Group> groups, Context context) {
		this.groups = groups;
		this.context = context;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made first and is replaced by the stored one when a row is recycled.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_group, null);
			holder.logoView = (SimpleDraweeView) convertView
					.findViewById(R.id.sdv_group);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			holder.introView = (TextView) convertView
					.findViewById(R.id.tv_group_intro);
			holder.topicNumView = (TextView) convertView
					.findViewById(R.id.tv_topic_num);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Set visible on every bind, whatever state a recycled row was left in.
		holder.container.setVisibility(View.VISIBLE);
		Group group = groups.get(position);
		// Requires a non-null logo, whose URL is parsed into a Uri for the drawee view.
		holder.logoView.setImageURI(Uri.parse(group.getLogo().getUrl()));
		holder.titleView.setText(group.title);
		holder.introView.setText(group.getIntro());
		holder.topicNumView.setText("话题" + group.stat.topic_count);
		// Casting the context throws ClassCastException when it does not implement
		// View.OnClickListener.
		holder.container.setOnClickListener((View.OnClickListener) context);
		holder.container.setTag(groups.get(position));
		return convertView;
	}

	static class GroupViewHolder {
		SimpleDraweeView logoView;
		TextView titleView;
		TextView introView;
		TextView topicNumView;
		RelativeLayout container;
	}
}
