/*
 * Binds a list of Topic objects to list rows inflated from a caller-given layout, filling time,
 * title, content, group name, message count and like state, and laying out up to three images in
 * one of three fixed rows. The constructor derives every image size from the configured screen
 * width minus two border margins and sets up one ImageDownloader shared by all rows. getView
 * reuses recycled rows through a ViewHolder kept as the row's tag, then bindImages reveals the
 * image row that matches the topic's image count. The Context passed in must implement
 * View.OnClickListener, because row clicks are routed to it.
 */
package com.selrivio.invitation.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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

/**
 * 帖子列表适配器.
 * 
 */

public class InvitationAdapter extends BaseAdapter {
	
	private static final boolean DEBUG = DebugState.monitorEnabled;
	private static String TAG = "InvitationItemAdapter";
	
	/**
	 * Built once in the constructor and shared by every row, so its placeholder and error
	 * drawables apply to all images this adapter loads.
	 */
	private ImageDownloader imageLoader = null;
	private LayoutInflater inflater;
	/**
	 * Read once from the "FieldUser" preferences at construction; a later change to that
	 * preference is not seen until a new adapter is built.
	 */
	private boolean nightMode;
	
	// 内容区宽度（屏幕宽度减去左右边距）
	private int contentWidth;

	// imageView的圆角值
	private int roundRadius;

	// 图片的宽和高
	private int imageWidth;
	private int imageHeight;
	private int halfWidth;
	private int itemWidth;
	
	private int bigImageHeight;
	private int bigImageWidth;
	private int smallImageWidth;
	private int smallImageHeight;

	private List<Topic> topics;
	
	private Context context;
	
	private int layoutResId;
	
	public InvitationAdapter(Context context, List<Topic> topics, int layoutId) {
		this.context = context;
		this.topics = topics;
		this.layoutResId = layoutId;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		Resources res = this.context.getResources();
		
		// Worked example: a width of 1080 with a 30 px border gives itemWidth 1020, halfWidth 510,
		// big images 680x510 (the multiply runs before the divide) and small images 340x255, while
		// the two-image row uses 510x510 squares.
		itemWidth = FieldSizeConfig.getInstance().width - res.getDimensionPixelOffset(R.dimen.normal_dimen_border) * 2;
		halfWidth = itemWidth / 2;
		// 图片的大小
		imageWidth = halfWidth;
		imageHeight = halfWidth;
		// 图片的大小
		bigImageWidth = itemWidth * 2/3;
		bigImageHeight = halfWidth;
		// 图片的大小
		smallImageWidth = itemWidth / 3;
		smallImageHeight = (itemWidth / 4);
		
		imageLoader.setLoadType(0);
		SharedPreferences preferences = this.context.getSharedPreferences("FieldUser", Context.MODE_PRIVATE);
		nightMode = preferences.getBoolean("night_mode", false);
		// The loading placeholder colour is picked by night mode here and then holds for every
		// image this adapter loads.
		if (nightMode) {
			imageLoader.setLoadingResId(R.color.gray_333333);
		} else {
			imageLoader.setLoadingResId(R.color.gray_f0f0f0);
		}
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_error);

		// 四个角变圆角
		roundRadius = this.context.getResources().getDimensionPixelOffset(R.dimen.img_floor_header_round);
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
		// Ids are plain positions, so they shift when topics are inserted or removed and do not
		// identify a Topic across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// contentWidth starts at 0, so this block runs on the first call only and the result is
		// kept for later rows.
		if (contentWidth < 1) {
			contentWidth = FieldSizeConfig.getInstance().width;
			contentWidth = contentWidth - context.getResources().getDimensionPixelOffset(R.dimen.normal_dimen_border)
					* 2;
		}
		
		ViewHolder holder = null;
		// A null convertView means no recycled row is available: inflate one, look up its views
		// once and keep them in a ViewHolder tag so reuse skips findViewById.
		if (null == convertView) {
			convertView = inflater.inflate(layoutResId, parent, false);
			holder = new ViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.text_time);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.text_content);
			holder.groupNameView = (TextView) convertView.findViewById(R.id.text_group_name);
			holder.msgNumView = (TextView) convertView.findViewById(R.id.text_msg_num);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.image4);
			holder.image5 = (ImageView) convertView.findViewById(R.id.image5);
			holder.image6 = (ImageView) convertView.findViewById(R.id.image6);
			holder.loading1 = convertView.findViewById(R.id.loading1);
			holder.loading2 = convertView.findViewById(R.id.loading2);
			holder.loading3 = convertView.findViewById(R.id.loading3);
			holder.loading4 = convertView.findViewById(R.id.loading4);
			holder.loading5 = convertView.findViewById(R.id.loading5);
			holder.loading6 = convertView.findViewById(R.id.loading6);
			holder.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
			holder.line2 = (LinearLayout) convertView.findViewById(R.id.line2);
			holder.line3 = (LinearLayout) convertView.findViewById(R.id.line3);
			
			// These sizes depend only on the screen width, not on the topic, so they are set once
			// per inflated row and survive recycling; each loading view gets the same size as its
			// image.
			setViewSize(holder.image1, itemWidth,halfWidth);
			setViewSize(holder.image2, imageWidth,imageHeight);
			setViewSize(holder.image3, imageWidth,imageHeight);
			setViewSize(holder.image4, bigImageWidth,bigImageHeight);
			setViewSize(holder.image5, smallImageWidth,smallImageHeight);
			setViewSize(holder.image6, smallImageWidth,smallImageHeight);
			
			setViewSize(holder.loading1, itemWidth,halfWidth);
			setViewSize(holder.loading2, imageWidth,imageHeight);
			setViewSize(holder.loading3, imageWidth,imageHeight);
			setViewSize(holder.loading4, bigImageWidth,bigImageHeight);
			setViewSize(holder.loading5, smallImageWidth,smallImageHeight);
			setViewSize(holder.loading6, smallImageWidth,smallImageHeight);

			holder.praiseButton = (ImageButton) convertView.findViewById(R.id.btn_praise);
			holder.praiseText = (TextView) convertView.findViewById(R.id.text_praise);
			// One BtnPraise is built per inflated row with this adapter, the button, the count
			// text and the context, and stays with the holder when the row is reused.
			holder.praiseHelper = new BtnPraise(this, holder.praiseButton, holder.praiseText, context);
			
			holder.lineParent = convertView.findViewById(R.id.line_parent);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		Topic topic = topics.get(position);
		holder.timeView.setText(DateUtil.timeAgo(topic.create_time));
		holder.titleView.setText(topic.title);
		holder.contentView.setText(topic.content);
		holder.groupNameView.setText(topic.group.getTitle());
		
		// The message badge shows comment_count plus post_count, e.g. 4 comments and 3 posts
		// display as 7.
		int numText =  topic.stat.comment_count + topic.stat.post_count;
		holder.msgNumView.setText(numText + "");
		
		List<Image> imageInfoList = topic.images;
		holder.praiseText.setText(topic.stat.like_count + "");
		// Liked or not, crossed with night or day, picks one of four icons; every branch sets an
		// icon because a recycled button still holds the previous row's image.
		if (topic.is_liked) {
			if (nightMode) {
				holder.praiseButton.setImageResource(R.drawable.icon_praise_s_night);
			} else {
				holder.praiseButton.setImageResource(R.drawable.icon_praise_s);
			}
		} else {
			if (nightMode) {
				holder.praiseButton.setImageResource(R.drawable.icon_praise_night);
			} else {
				holder.praiseButton.setImageResource(R.drawable.icon_praise);
			}
		}
		
		// Re-tagging replaces the Topic left by whichever row used this recycled view before, so a
		// handler reading these tags gets the topic now shown.
		holder.praiseText.setTag(topic);
		holder.praiseButton.setTag(topic);
		
		// The context is cast to View.OnClickListener here; a context that does not implement it
		// makes this throw ClassCastException.
		holder.lineParent.setOnClickListener((View.OnClickListener)context);
		holder.lineParent.setTag(topic);
		
		bindImages(holder, imageInfoList);
		
		return convertView;
	}
	
	/*
	 * 直接加载固定比例的图片
	 */
	public void bindImages(ViewHolder holder, List<Image> imageInfoList) {
		
		// All three rows are hidden first because a recycled row may still show the layout for a
		// different image count; imageInfoList must not be null.
		int imageSize = imageInfoList.size();
		holder.line1.setVisibility(View.GONE);
		holder.line2.setVisibility(View.GONE);
		holder.line3.setVisibility(View.GONE);
		
		// Only the first three images are used: a topic with five images takes the last branch and
		// shows images 0 to 2 in the one-big-two-small row.
		if (imageSize < 1) {
			// 什么都不加载
		} else if (imageSize == 1) {
			// 显示1列（1x1）
			holder.line1.setVisibility(View.VISIBLE);
			
			// 获取图片地址
			String imageUrl1 = ImageUrlUtil.getImageUrl(itemWidth,halfWidth,imageInfoList.get(0));

			// 给imageView赋值图片地址
			imageLoader.displayWithPlaceholder(holder.image1, imageUrl1, itemWidth,halfWidth, 0, 0, holder.loading1);
			
		} else if (imageSize == 2) {
			// 显示2列（1x2）
			holder.line2.setVisibility(View.VISIBLE);
			
			String imageUrl2 = ImageUrlUtil.getImageUrl(imageWidth,imageHeight,imageInfoList.get(0));
			String imageUrl3 = ImageUrlUtil.getImageUrl(imageWidth,imageHeight,imageInfoList.get(1));


			imageLoader.displayWithPlaceholder(holder.image2, imageUrl2, imageWidth,imageHeight, 0, 0, holder.loading2);
			imageLoader.displayWithPlaceholder(holder.image3, imageUrl3, imageWidth,imageHeight, 0, 0, holder.loading3);

		} else if (imageSize > 2) {
			// 显示3张图（一大两小）
			holder.line3.setVisibility(View.VISIBLE);
			
			String imageUrl4 = ImageUrlUtil.getImageUrl(bigImageWidth,bigImageHeight,imageInfoList.get(0));
			String imageUrl5 = ImageUrlUtil.getImageUrl(smallImageWidth,smallImageHeight,imageInfoList.get(1));
			String imageUrl6 = ImageUrlUtil.getImageUrl(smallImageWidth,smallImageHeight,imageInfoList.get(2));

			imageLoader.displayWithPlaceholder(holder.image4, imageUrl4, bigImageWidth,bigImageHeight, 0, 0, holder.loading4);
			imageLoader.displayWithPlaceholder(holder.image5, imageUrl5, smallImageWidth,smallImageHeight, 0, 0, holder.loading5);
			imageLoader.displayWithPlaceholder(holder.image6, imageUrl6, smallImageWidth,smallImageHeight, 0, 0, holder.loading6);
		}
	}
	
	/**
	 * Overwrites the width and height in the view's existing layout params and reapplies them; if
	 * v is null or has no params, the exception is printed and the view keeps its size.
	 */
	public void setViewSize(View v, int w, int h) {
		try {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.width = w;
			params.height = h;
			v.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Views of one inflated row, found once and reused through the row's tag; each loadingN view
	 * is passed with imageN to the downloader.
	 */
	static class ViewHolder {
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
		public TextView msgNumView;
		public TextView groupNameView;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public ImageView image4;
		public ImageView image5;
		public ImageView image6;
		public View loading1;
		public View loading2;
		public View loading3;
		public View loading4;
		public View loading5;
		public View loading6;
		public LinearLayout line1;
		public LinearLayout line2;
		public LinearLayout line3;
		public TextView praiseText;
		public ImageButton praiseButton;
		public BtnPraise praiseHelper;

		public View lineParent;
	}

}
