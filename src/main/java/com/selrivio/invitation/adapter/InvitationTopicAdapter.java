/*
 * Binds topics into a fixed list row that shows either a compact pinned-topic line or a full topic
 * card. Pinned topics show only their title. Other topics show title, flattened content, author,
 * time, reply, like and view counts, and up to three thumbnails set by bindImages. Clicks on both
 * forms go to the hosting context, which must implement View.OnClickListener and gets the Topic
 * from the tapped view's tag. The loading placeholder colour follows the night_mode flag read once
 * from the "FieldUser" preferences.
 */
package com.selrivio.invitation.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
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
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.BtnPraise;

import java.util.List;

// 贴子 adapter
public class InvitationTopicAdapter extends BaseAdapter {

	private static String logTag = "InvitationItemAdapter";
	private static final boolean debug = DebugState.monitorEnabled;

	/**
	 * Holder for both row forms; adapter points back to the owning adapter.
	 */
	static class TopicViewHolder {
		BtnPraise praiseButton;
		InvitationTopicAdapter adapter;
		TextView title;
		TextView content;
		TextView userName;
		TextView time;
		TextView replyCount;
		TextView viewsText;
		TextView praiseText;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		LinearLayout topLine;
		TextView topTitle;
		LinearLayout topicLine;
		LinearLayout imageLayout;
		View parentLine;
	}

	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;
	private boolean nightMode;

	private Context context;

	private List<Topic> topics = null;

	/**
	 * Thumbnail edge is a third of the content width; e.g. (1080 - 2*20) / 3 = 346.
	 */
	private int thumbWidth;
	private int thumbHeight;

	public InvitationTopicAdapter(Context context, List<Topic> topics) {
		this.context = context;
		this.topics = topics;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		// padding
		int padding = this.context.getResources().getDimensionPixelOffset(
				R.dimen.normal_dimen_border);
		int imageSize = FieldSizeConfig.getInstance().width - padding * 2;

		// Read only at construction, so a later change to the flag needs a new adapter.
		nightMode = this.context.getSharedPreferences("FieldUser",
				Context.MODE_PRIVATE).getBoolean("night_mode", false);
		if (nightMode) {
			imageLoader.setLoadingResId(R.color.gray_333333);
		} else {
			imageLoader.setLoadingResId(R.color.gray_f0f0f0);
		}
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_error);
		thumbWidth = imageSize / 3;
		thumbHeight = imageSize / 3;
	}

	/**
	 * Passes a load-type provider through to this adapter's downloader.
	 */
	public void setImageLoadListener(ImageDownloader.LoadTypeProvider provider) {
		imageLoader.setLoadTypeProvider(provider);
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
		TopicViewHolder row = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_group_topic, parent,
					false);
			row = new TopicViewHolder();
			row.adapter = this;
			row.title = (TextView) convertView.findViewById(R.id.text_title);
			row.content = (TextView) convertView
					.findViewById(R.id.text_content);
			row.userName = (TextView) convertView
					.findViewById(R.id.text_user_name);
			row.time = (TextView) convertView.findViewById(R.id.text_time);
			row.replyCount = (TextView) convertView
					.findViewById(R.id.text_msg_num);
			row.image1 = (ImageView) convertView.findViewById(R.id.image1);
			row.image2 = (ImageView) convertView.findViewById(R.id.image2);
			row.image3 = (ImageView) convertView.findViewById(R.id.image3);
			row.topLine = (LinearLayout) convertView
					.findViewById(R.id.line_top);
			row.topicLine = (LinearLayout) convertView
					.findViewById(R.id.line_topic);
			row.topTitle = (TextView) convertView
					.findViewById(R.id.text_top_title);
			row.viewsText = (TextView) convertView
					.findViewById(R.id.text_views_num);
			row.praiseText = (TextView) convertView
					.findViewById(R.id.text_praise);
			row.parentLine = convertView.findViewById(R.id.line_parent);
			row.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_image);
			convertView.setTag(row);
		} else {
			row = (TopicViewHolder) convertView.getTag();
		}

		Topic topic = topics.get(position);
		// The pinned and normal forms each hide the other, so a recycled row never shows both.
		if (topic.is_top) {
			row.topLine.setVisibility(View.VISIBLE);
			row.topicLine.setVisibility(View.GONE);
			row.topTitle.setText(topic.title);
			row.topLine.setOnClickListener((View.OnClickListener) context);
			row.topLine.setTag(topic);
		} else {
			row.topLine.setVisibility(View.GONE);
			row.topicLine.setVisibility(View.VISIBLE);
			row.title.setText(topic.title);
			String content = topic.content;
			content = content.replaceAll("\n", "");
			row.content.setText(content);
			row.userName.setText(topic.creator.getName());
			row.time.setText(DateUtil.timeAgo(topic.latest_post_time));
			row.replyCount.setText(new StringBuilder(String.valueOf(
					topic.stat.comment_count + topic.stat.post_count))
					.toString());
			row.praiseText.setText(new StringBuilder(String
					.valueOf(topic.stat.like_count)).toString());
			row.viewsText.setText(String.valueOf(topic.stat.view_count));
			row.praiseText.setTag(topic);
			// The card carries its topic as tag, as the pinned line does, for the context's click
			// handler.
			row.parentLine.setOnClickListener((View.OnClickListener) context);
			row.parentLine.setTag(topic);
			bindImages(row, topic.images);
		}
		return convertView;
	}

	/**
	 * Builds thumbnail URLs at thumbWidth x thumbHeight through ImageUrlUtil and sets them with
	 * setImageURI, not through imageLoader.
	 */
	public void bindImages(TopicViewHolder row, List<Image> images) {
		int count = images.size();
		String url;
		// With no images the whole strip is hidden.
		if (count < 1) {
			row.imageLayout.setVisibility(View.GONE);
		} else if (count == 1) {
			row.imageLayout.setVisibility(View.VISIBLE);
			url = ImageUrlUtil.getImageUrl(thumbWidth, thumbHeight,
					images.get(0));
			row.image1.setVisibility(View.VISIBLE);
			row.image1.setImageURI(Uri.parse(url));
			// Unused slots are INVISIBLE rather than GONE, so the shown thumbnails keep their
			// positions.
			row.image2.setVisibility(View.INVISIBLE);
			row.image3.setVisibility(View.INVISIBLE);
		} else if (count == 2) {
			row.imageLayout.setVisibility(View.VISIBLE);
			url = ImageUrlUtil.getImageUrl(thumbWidth, thumbHeight,
					images.get(0));
			row.image1.setVisibility(View.VISIBLE);
			row.image1.setImageURI(Uri.parse(url));
			url = ImageUrlUtil.getImageUrl(thumbWidth, thumbHeight,
					images.get(1));
			row.image2.setVisibility(View.VISIBLE);
			row.image2.setImageURI(Uri.parse(url));

			row.image3.setVisibility(View.INVISIBLE);
		} else if (count > 2) {
			// Three or more images show only the first three, and each URL is also logged at debug
			// level.
			row.imageLayout.setVisibility(View.VISIBLE);
			url = ImageUrlUtil.getImageUrl(thumbWidth, thumbHeight,
					images.get(0));
			Log.d("test", url);
			row.image1.setVisibility(View.VISIBLE);
			row.image1.setImageURI(Uri.parse(url));
			url = ImageUrlUtil.getImageUrl(thumbWidth, thumbHeight,
					images.get(1));
			Log.d("test", url);
			row.image2.setVisibility(View.VISIBLE);
			row.image2.setImageURI(Uri.parse(url));
			url = ImageUrlUtil.getImageUrl(thumbWidth, thumbHeight,
					images.get(2));
			Log.d("test", url);
			row.image3.setVisibility(View.VISIBLE);
			row.image3.setImageURI(Uri.parse(url));
		}
	}

}
