/*
 * Lists topics as cards with title, content, author, time ago, reply and like counts, a like
 * button and up to three thumbnails. getView inflates a card only when none is recycled, and each
 * new card gets a BtnPraise helper wired to this adapter and to the card's like controls.
 * bindTopic then fills the card from the topic, and setImages loads the images and hides unused
 * image slots. Tapping a card reaches this adapter's onClick, which opens the topic's detail
 * screen for a result.
 */
package com.selrivio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.config2.DateUtil;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.BtnPraise;

import java.util.List;

public class TopicListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<Topic> topics;

	public TopicListAdapter(List<Topic> topics, Context context) {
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
		TopicViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_exprience, null);
			holder = new TopicViewHolder();
			// The tag holds the holder object itself, so fields set after this line are still seen
			// when the row is reused.
			convertView.setTag(holder);
			holder.parentView = convertView.findViewById(R.id.lv_parent);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.line1 = convertView.findViewById(R.id.line1);
			holder.line2 = convertView.findViewById(R.id.line2);
			holder.line3 = convertView.findViewById(R.id.line3);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.text_user_name);
			holder.praiseCountView = (TextView) convertView
					.findViewById(R.id.text_praise);
			holder.msgNumView = (TextView) convertView
					.findViewById(R.id.text_msg_num);
			holder.praiseButton = (ImageButton) convertView
					.findViewById(R.id.btn_praise);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.text_time);
			holder.imagesLine = convertView.findViewById(R.id.line_imgs);
			// The helper is made once per inflated card and kept with it. It receives this
			// adapter, the like button and the count view.
			holder.praiseButtonHelper = new BtnPraise(this, holder.praiseButton,
					holder.praiseCountView, context);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		bindTopic(holder, topics.get(position));
		return convertView;
	}

	private void bindTopic(TopicViewHolder holder, Topic topic) {
		// Any exception while binding, such as a missing creator or stat, is printed, and the
		// remaining steps for this card are skipped.
		try {
			holder.parentView.setOnClickListener(this);
			holder.parentView.setTag(topic);
			holder.titleView.setText(topic.title);
			holder.contentView.setText(topic.content);
			// An empty nick falls back to the username.
			holder.userNameView
					.setText(topic.creator.nick.length() > 0 ? topic.creator.nick
							: topic.creator.username);
			holder.timeView.setText(DateUtil.timeAgo(topic.latest_post_time));
			// The message count adds comments and posts, so 3 comments and 4 posts show "7".
			holder.msgNumView.setText((topic.stat.comment_count + topic.stat.post_count)+"");
			holder.praiseCountView.setText(topic.stat.like_count+"");
			// Four icons cover the two like states in both night mode and day mode.
			if(topic.is_liked){
				if(LuApplication.isNightMode()){
					holder.praiseButton.setImageResource(R.drawable.icon_praise_s_night);
				}else{
					holder.praiseButton.setImageResource(R.drawable.icon_praise_s);
				}
			}else{
				if(LuApplication.isNightMode()){
					holder.praiseButton.setImageResource(R.drawable.icon_praise_night);
				}else{
					holder.praiseButton.setImageResource(R.drawable.icon_praise);
				}
			}
			// Both like controls carry the current topic as their tag.
			holder.praiseCountView.setTag(topic);
			holder.praiseButton.setTag(topic);
			setImages(holder, topic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads images into the first three slots and sets slot visibility from the full image count.
	 * topic.images must be non-null.
	 */
	public void setImages(TopicViewHolder holder, Topic topic) {
		List<Image> list = topic.images;
		int count = list.size();
		// Only the first three images are shown
		for (int i = 0; i < count; i++) {
			String uri = list.get(i).url;
			ImageView view = null;
			switch (i) {
			case 0:
				view = holder.image1;
				break;
			case 1:
				view = holder.image2;
				break;
			case 2:
				view = holder.image3;
				break;
			}
			ImageLoaderHelper.displayImage(uri, view,
					LuApplication.getBackgroundColor());
			// Leaving after index 2 stops extra images from being loaded. With five images,
			// indexes 0, 1 and 2 are loaded and then the loop ends.
			if (i == 2) {
				break;
			}
		}
		// Visibility follows the full count, so three or more images fall to the default case and
		// show all three slots. With one image, slots two and three are hidden while their earlier
		// pictures stay in place.
		switch (count) {
		case 0:
			holder.line1.setVisibility(View.GONE);
			holder.line2.setVisibility(View.GONE);
			holder.line3.setVisibility(View.GONE);
			holder.imagesLine.setVisibility(View.GONE);
			break;
		case 1:
			holder.line1.setVisibility(View.VISIBLE);
			holder.line2.setVisibility(View.GONE);
			holder.line3.setVisibility(View.GONE);
			holder.imagesLine.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.line1.setVisibility(View.VISIBLE);
			holder.line2.setVisibility(View.VISIBLE);
			holder.line3.setVisibility(View.GONE);
			holder.imagesLine.setVisibility(View.VISIBLE);
			break;
		default:
			holder.line1.setVisibility(View.VISIBLE);
			holder.line2.setVisibility(View.VISIBLE);
			holder.line3.setVisibility(View.VISIBLE);
			holder.imagesLine.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	static class TopicViewHolder {
		View parentView;
		TextView titleView;
		TextView contentView;
		View line1;
		ImageView image1;
		View line2;
		ImageView image2;
		View line3;
		ImageView image3;
		TextView userNameView;
		TextView praiseCountView;
		TextView msgNumView;
		ImageButton praiseButton;
		TextView timeView;
		View imagesLine;
		BtnPraise praiseButtonHelper;
	}

	/**
	 * Only taps on the card's parent view are handled, and all other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_parent:
			Log.e("topic", "topic");
			// The topic comes from the tag set in bindTopic.
			Topic topic = (Topic) v.getTag();
			// The detail screen gets the topic id under the key "id". The context must be an
			// Activity for the cast below, and the result comes back with request code 301.
			Intent intent = new Intent(context, InvitationDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", topic.id);
			intent.putExtras(bundle);
			((Activity) context).startActivityForResult(intent, 301);
			break;
		default:
			break;
		}
	}
}
