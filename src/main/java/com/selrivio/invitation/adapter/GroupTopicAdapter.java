/*
 * Binds each Topic of one group to a card built from a caller-supplied layout, with twelve view
 * ids given in viewIds in a fixed order. Text fields come from the topic and the adapter's group
 * title. bindImages picks one of three image rows based on how many images the topic has. The
 * public group field must be set before rows are bound, because getView reads its title.
 */
package com.selrivio.invitation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Topic;

import java.util.List;

// 小组贴子 apapter
public class GroupTopicAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private static String logTag = "InvitationItemAdapter";
	@SuppressWarnings("unused")
	private static final boolean debug = DebugState.monitorEnabled;

	/**
	 * Holds the card's text views, six image slots and three alternative image rows.
	 */
	static class TopicCardHolder {
		TextView groupTitle;
		TextView topicTitle;
		TextView content;
		TextView author;
		TextView time;
		TextView replyCount;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		ImageView image5;
		ImageView image6;
		LinearLayout row1;
		LinearLayout row2;
		LinearLayout row3;
	}

	private LayoutInflater inflater;

	private ImageDownloader imageLoader = null;

	private Context context;

	private List<Topic> topics = null;

	/**
	 * Set by the caller; every card shows this group's title.
	 */
	public Group group;

	/**
	 * Order: group title, topic title, content, author, time, reply count, then images 1 to 6.
	 */
	private int[] viewIds;

	private int layoutRes;

	/**
	 * Full content width, screen width minus two borders; e.g. 1080 and 20 give 1040.
	 */
	private int imageWidth;

	private int cornerRadius;

	public GroupTopicAdapter(Context context, List<Topic> topics,
			int layoutRes, int[] viewIds) {
		this.context = context;
		this.topics = topics;
		this.layoutRes = layoutRes;
		this.viewIds = viewIds;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);

		// padding
		int padding = this.context.getResources().getDimensionPixelOffset(
				R.dimen.normal_dimen_border);
		imageWidth = FieldSizeConfig.getInstance().width - padding * 2;

		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_error);
		cornerRadius = this.context.getResources().getDimensionPixelOffset(
				R.dimen.img_floor_header_round);
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int index) {
		return topics.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Sizes below 1 are recomputed on each bind, so a zero value at construction can recover
		// later.
		if (imageWidth < 1) {
			// padding
			Resources resources = this.context.getResources();
			int padding = resources
					.getDimensionPixelOffset(R.dimen.normal_dimen_border);
			imageWidth = FieldSizeConfig.getInstance().width - padding * 2;
		}
		if (cornerRadius < 1) {
			cornerRadius = context.getResources().getDimensionPixelOffset(
					R.dimen.img_floor_header_round);
		}
		TopicCardHolder row = null;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, parent, false);
			row = new TopicCardHolder();
			row.groupTitle = (TextView) convertView.findViewById(viewIds[0]);
			row.topicTitle = (TextView) convertView.findViewById(viewIds[1]);
			row.content = (TextView) convertView.findViewById(viewIds[2]);
			row.author = (TextView) convertView.findViewById(viewIds[3]);
			row.time = (TextView) convertView.findViewById(viewIds[4]);
			row.replyCount = (TextView) convertView.findViewById(viewIds[5]);
			row.image1 = (ImageView) convertView.findViewById(viewIds[6]);
			row.image2 = (ImageView) convertView.findViewById(viewIds[7]);
			row.image3 = (ImageView) convertView.findViewById(viewIds[8]);
			row.image4 = (ImageView) convertView.findViewById(viewIds[9]);
			row.image5 = (ImageView) convertView.findViewById(viewIds[10]);
			row.image6 = (ImageView) convertView.findViewById(viewIds[11]);
			row.row1 = (LinearLayout) convertView.findViewById(R.id.line1);
			row.row2 = (LinearLayout) convertView.findViewById(R.id.line2);
			row.row3 = (LinearLayout) convertView.findViewById(R.id.line3);
			convertView.setTag(row);
		} else {
			row = (TopicCardHolder) convertView.getTag();
		}

		Topic topic = topics.get(position);
		row.groupTitle.setText(group.getTitle());
		row.topicTitle.setText(topic.title);

		String content = topic.content;
		// Newlines are removed so the preview reads as continuous text.
		content = content.replaceAll("\n", "");
		row.content.setText(content);
		row.author.setText(topic.creator.nick);
		row.time.setText(DateUtil.timeAgo(topic.latest_post_time));
		// The reply figure is comments plus posts; e.g. 3 and 5 show "8".
		row.replyCount.setText(new StringBuilder(String.valueOf(topic.stat.comment_count + topic.stat.post_count))
				.toString());

		bindImages(row, topic.images);
		return convertView;
	}

	/**
	 * Hides all three rows first, so a recycled card shows only the layout for this topic's image
	 * count.
	 */
	public void bindImages(TopicCardHolder row, List<Image> images) {

		int count = images.size();

		row.row1.setVisibility(View.GONE);
		row.row2.setVisibility(View.GONE);
		row.row3.setVisibility(View.GONE);
		if (count < 1) {

		} else {
			// One image goes in row1 at full width and half height, e.g. 1040 by 520.
			if (count == 1) {
				row.row1.setVisibility(View.VISIBLE);
				imageLoader.displayWithPlaceholder(row.image1, images.get(0)
						.getUrl(), imageWidth, imageWidth / 2,
						0, 0, null);

			} else if (count == 2) {
				// Two images go in row2 as two half-width squares, e.g. 520 by 520 each.
				row.row2.setVisibility(View.VISIBLE);
				imageLoader.displayWithPlaceholder(row.image2, images.get(0)
						.getUrl(), imageWidth / 2, imageWidth / 2,
						0, 0, null);
				imageLoader.displayWithPlaceholder(row.image3, images.get(1)
						.getUrl(), imageWidth / 2, imageWidth / 2,
						0, 0, null);
			} else if (count > 2) {
				// Three or more go in row3: one image two thirds wide and two images a third wide
				// at quarter height, e.g. 693x520 and 346x260 for width 1040; images past the
				// third are not shown.
				row.row3.setVisibility(View.VISIBLE);
				imageLoader.displayWithPlaceholder(row.image4, images.get(0)
						.getUrl(), (imageWidth * 2 / 3), imageWidth / 2,
						0, 0, null);
				imageLoader.displayWithPlaceholder(row.image5, images.get(1)
						.getUrl(), imageWidth / 3, imageWidth / 4,
						0, 0, null);
				imageLoader.displayWithPlaceholder(row.image6, images.get(2)
						.getUrl(), imageWidth / 3, imageWidth / 4,
						0, 0, null);
			}
		}
	}
}
