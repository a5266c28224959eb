/*
 * Binds Topic objects to list rows inside a Fragment, showing title, single-line content, the
 * creator's nick coloured by follow state, last post time, counts and up to three square images
 * through Fresco's SimpleDraweeView. The constructor takes the inflater and the night-mode
 * preference from the fragment's activity and derives one square image size from the configured
 * screen width. getView reuses rows through a ViewHolder tag and passes the image list to
 * bindImages. Row clicks go to the fragment, which must implement View.OnClickListener.
 */
package com.selrivio.invitation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Topic;

import java.util.List;

/**
 * 帖子列表适配器.
 * 
 */

public class InvitationFragmentAdapter extends BaseAdapter {

	private static final boolean DEBUG = DebugState.monitorEnabled;
	private static String TAG = "InvitationItemAdapter";

	private static final String loadingTag = "TAG_LOADING";

	private LayoutInflater inflater;
	private boolean nightMode = false;

	// 图片的宽
	private int imageWidth;

	// 图片的高
	private int imageHeight;

	private List<Topic> topics;

	private Fragment fragment;

	private int layoutResId;

	private int redColor;

	private int grayColor;

	// 每条内容对应的view的id
	private int viewIds[];

	public boolean showImages;

	/**
	 * The fragment must be attached to an activity when this runs, because the inflater and
	 * preferences come from getActivity(); ids needs at least eight entries in the order title,
	 * content, nick, time, comment count, then three images.
	 */
	public InvitationFragmentAdapter(Fragment fragment, List<Topic> topics, int layoutId, int ids[], boolean showImages) {
		this.fragment = fragment;
		this.topics = topics;
		this.layoutResId = layoutId;
		this.showImages = showImages;
		this.viewIds = ids;

		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = this.fragment.getResources();
		int itemWidth = FieldSizeConfig.getInstance().width - res.getDimensionPixelOffset(R.dimen.normal_dimen_border)
				* 2;
		// 是否为夜间模式
		nightMode = this.fragment.getActivity().getSharedPreferences("FieldUser", Context.MODE_PRIVATE)
				.getBoolean("night_mode", false);
		// 图片的大小

		imageWidth = itemWidth / 3;
		// Square thumbnails one third of the content width, e.g. 1020 px gives 340x340, with
		// integer division dropping any remainder.
		imageHeight = (itemWidth / 3);

		redColor = res.getColor(R.color.red_main); // 关注用户
		grayColor = res.getColor(R.color.text_small_time);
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

		ViewHolder holder = null;
		// With no recycled row, inflate one and find its views once; a recycled row returns its
		// holder from the tag.
		if (null == convertView) {
			convertView = inflater.inflate(layoutResId, parent, false);
			holder = new ViewHolder();
			holder.adapter = this;
			// 0.标题、1.内容、2.昵称、3.日期、4.回复数、5~7.图片
			holder.titleView = (TextView) convertView.findViewById(viewIds[0]);
			holder.contentView = (TextView) convertView.findViewById(viewIds[1]);
			holder.nickView = (TextView) convertView.findViewById(viewIds[2]);
			holder.timeView = (TextView) convertView.findViewById(viewIds[3]);
			holder.commentCountView = (TextView) convertView.findViewById(viewIds[4]);
			holder.image1 = (SimpleDraweeView) convertView.findViewById(viewIds[5]);
			holder.image2 = (SimpleDraweeView) convertView.findViewById(viewIds[6]);
			holder.image3 = (SimpleDraweeView) convertView.findViewById(viewIds[7]);

			holder.praiseView = (TextView) convertView.findViewById(R.id.text_praise);
			holder.viewsNumView = (TextView) convertView.findViewById(R.id.text_views_num);
			holder.lineParent = convertView.findViewById(R.id.line_parent);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Topic topic = topics.get(position);

		// Each branch sets a colour so a recycled row does not keep the previous topic's nick
		// colour.
		if (topic.is_following_user) {
			holder.nickView.setTextColor(redColor);
		} else {
			holder.nickView.setTextColor(grayColor);
		}

		holder.titleView.setText(topic.title);

		String content = topic.content;
		// Newlines are stripped so the content shows as one run, e.g. "x\ny" becomes "xy"; a null
		// content throws here.
		holder.contentView.setText(content.replaceAll("\n", ""));

		holder.nickView.setText(topic.creator.nick);
		holder.timeView.setText(DateUtil.timeAgo(topic.latest_post_time));
		// The reply count is comment_count plus post_count, e.g. 1 and 6 display as 7.
		holder.commentCountView.setText((topic.stat.comment_count + topic.stat.post_count) + "");
		holder.viewsNumView.setText(topic.stat.view_count + "");
		holder.praiseView.setText(topic.stat.like_count + "");
		holder.praiseView.setTag(topic);

		// The fragment is cast to View.OnClickListener; a fragment that does not implement it
		// makes this throw ClassCastException.
		holder.lineParent.setOnClickListener((View.OnClickListener) fragment);
		holder.lineParent.setTag(topic);

		bindImages(position, holder, topic.images);

		return convertView;
	}

	/*
	 * 直接加载固定比例的图片
	 */
	public void bindImages(int position, ViewHolder holder, List<Image> imageInfoList) {

		int imageSize = imageInfoList.size();
		// No images hides the strip entirely; with one or two images the remaining slots are set
		// INVISIBLE, keeping their space, instead of GONE.
		if (imageSize < 1) {
			// 什么都不加载
			holder.imageLayout.setVisibility(View.GONE);
		} else if (imageSize == 1) {
			// 只有一个图片
			holder.imageLayout.setVisibility(View.VISIBLE);

			String imageUrl = ImageUrlUtil.getImageUrl(imageWidth, imageHeight, imageInfoList.get(0));
			holder.image1.setVisibility(View.VISIBLE);
			holder.image1.setImageURI(Uri.parse(imageUrl));
			holder.image2.setVisibility(View.INVISIBLE);
			holder.image3.setVisibility(View.INVISIBLE);
		} else if (imageSize == 2) {
			// 两个图片
			holder.imageLayout.setVisibility(View.VISIBLE);

			String imageUrl = ImageUrlUtil.getImageUrl(imageWidth, imageHeight, imageInfoList.get(0));
			holder.image1.setVisibility(View.VISIBLE);
			holder.image1.setImageURI(Uri.parse(imageUrl));

			imageUrl = ImageUrlUtil.getImageUrl(imageWidth, imageHeight, imageInfoList.get(1));
			holder.image2.setVisibility(View.VISIBLE);
			holder.image2.setImageURI(Uri.parse(imageUrl));

			holder.image3.setVisibility(View.INVISIBLE);
		} else if (imageSize > 2) {
			// 三个图片（或大于三个的）
			holder.imageLayout.setVisibility(View.VISIBLE);

			// Only images 0 to 2 are shown, however many the topic has.
			String imageUrl = ImageUrlUtil.getImageUrl(imageWidth, imageHeight, imageInfoList.get(0));
			Log.d("test", imageUrl);
			holder.image1.setVisibility(View.VISIBLE);
			holder.image1.setImageURI(Uri.parse(imageUrl));

			imageUrl = ImageUrlUtil.getImageUrl(imageWidth, imageHeight, imageInfoList.get(1));
			Log.d("test", imageUrl);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image2.setImageURI(Uri.parse(imageUrl));

			imageUrl = ImageUrlUtil.getImageUrl(imageWidth, imageHeight, imageInfoList.get(2));
			Log.d("test", imageUrl);
			holder.image3.setVisibility(View.VISIBLE);
			holder.image3.setImageURI(Uri.parse(imageUrl));
			Log.d("test", "eeee");
		}
	}

	/**
	 * Views of one inflated row, looked up once through viewIds and fixed resource ids and reused
	 * through the row's tag.
	 */
	static class ViewHolder {
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
		public TextView nickView;
		public SimpleDraweeView image1;
		public SimpleDraweeView image2;
		public SimpleDraweeView image3;
		public TextView commentCountView;
		InvitationFragmentAdapter adapter;
		public TextView praiseView;
		public TextView viewsNumView;
		public View lineParent;
		public LinearLayout imageLayout;
	}

}
